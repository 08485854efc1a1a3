/*
 * Backs a list of articles where each row shows a title and a picture, and a tap opens the article
 * as a web page. getItemViewType maps each article's category string to one of five view types.
 * getView uses that type to pick the small row layout for types 0 to 2, the large layout for type
 * 3, or a blank View for type 4 and any unknown category. Row pictures come from loadArticleImage,
 * using a URL built from the article id. Taps go through openArticle, which adds the last stored
 * user id to the page URL and starts ShowWebNewsActivity.
 */
package com.zalvedex.oneheartb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.BackendAddress;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvedex.oneheartb.R;
import com.zalvedex.oneheartb.activity.student.ShowWebNewsActivity;
import com.zalvedex.oneheartb.bean.Article;
import com.zalvedex.oneheartb.bean.UserBAvailableId;
import com.zalvedex.oneheartb.utils.AsyncImageLoader;
import com.zalvedex.oneheartb.utils.L;
import com.zalvedex.oneheartb.utils.NetworkUtils;
import com.zalvedex.oneheartb.utils.ToastUtils;
import com.zalvedex.oneheartb.utils.db.DataUtils;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
    private Context context;
    private List<Article> articles;
    private LayoutInflater inflater;
    private AsyncImageLoader imageLoader;

    /**
     * Must equal the number of distinct values getItemViewType can return (0 to 4). The list keeps
     * one recycling pool per type and expects every type to fall in the range 0 to this count
     * minus one.
     */
    private final int viewTypeLimit = 5;

    //对应五种显示类型
    private final int typeCategoryZero = 0;
    private final int typeCategoryOne = 1;
    private final int typeCategoryTwo = 2;
    private final int typeCategoryThree = 3;
    private final int typeCategoryFour = 4;

    public ArticleListAdapter(Context context, List<Article> articles) {
        this.context = context;
        this.articles = articles;
        inflater = LayoutInflater.from(context);
        imageLoader = new AsyncImageLoader(context);
    }

    /**
     * 用不带壳的webview展示文章内容
     */
    private void openArticle(int articleId) {
        // With no connection the page is not opened; only a toast with the connect error text
        // appears.
        if (NetworkUtils.isConnected(context)) {
            UserBAvailableId userBAvailableId = DataUtils
                    .getLastUserBAvailableId(context);
            // Falls back to an empty id when nothing is stored, so the URL then ends in "userid="
            // with nothing after it. For example, article 42 gives
            // "...articleId=42&usertype=1&userid=".
            String userId = "";
            if (userBAvailableId != null) {
                userId = userBAvailableId.getUserId();
            }
            Intent intent = new Intent(context, ShowWebNewsActivity.class);
            String url = "https://www.service.example/mcs/articleOh?action=view&articleId="
                    + articleId + "&usertype=1&userid=" + userId;
            intent.putExtra("web_article_url", url);
            context.startActivity(intent);
            L.d("loadArticle", "load url: " + url);
        } else {
            ToastUtils.show(context,R.string.connect_error);
        }
    }

    /**
     * 为列表里面的每个文章加载其对应的图片
     *
     * @param imgUrl    图片的网址
     * @param imageView 显示图片的控件
     */
    private void loadArticleImage(final String imgUrl, ImageView imageView) {
        // A null or empty URL skips the async loader, and the row keeps the image getView set just
        // before this call.
        if (imgUrl != null && !imgUrl.equals("")) {
            // A non-null return is shown right away; otherwise the bitmap can arrive later through
            // the callback below.
            Bitmap bitmap = imageLoader.loadImage(imageView, imgUrl,
                    new AsyncImageLoader.ImageDownloadCallBack() {
                        @Override
                        public void onImageDownloaded(
                                ImageView imageView, Bitmap bitmap) {
                            // Recycled rows can be rebound to another article before a download
                            // finishes. Setting the bitmap only when the view's tag still equals
                            // this URL keeps a late image out of the wrong row.
                            if ((imageView.getTag() != null)
                                    && (imageView.getTag().equals(imgUrl))) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
            );
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        // Runs whatever the branch above did, so the Universal Image Loader also displays the
        // rewritten URL into the same ImageView.
        ImageLoader.getInstance().displayImage(BackendAddress.rewrite(imgUrl), imageView);
    }

    /**
     * 获取文章对应的图片的URL
     */
    private String buildArticleImageUrl(int articleId) {
        // Puts the id in place of the single '*' in the template; id 42 gives a path ending in
        // /article/42.jpg.
        String url = "http://www.service.example/mcs/article/*.jpg".trim().replace("*", String.valueOf(articleId));
        return url;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an article when the list
        // changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeLimit;
    }

    @Override
    public int getItemViewType(int position) {
        // The category must not be null, since a switch on a null String throws
        // NullPointerException.
        String category = articles.get(position).getCategory();

        switch (category) {
            case "0":
                return typeCategoryZero;
            case "1":
                return typeCategoryOne;
            case "2":
                return typeCategoryTwo;
            case "3":
                return typeCategoryThree;
            case "4":
                return typeCategoryFour;
            // Any other category, such as "7", is treated like "4" and so gets the blank view in
            // getView.
            default:
                return typeCategoryFour;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Article article = articles.get(position);

        int type = getItemViewType(position);

        article.getLink();

        ViewHolderOne viewHolderOne;
        ViewHolderBig viewHolderBig;

        final int articleId = article.getArticleId();

        String url = buildArticleImageUrl(articleId);

        // Types 0, 1 and 2 share item_article and ViewHolderOne. The list hands back convertViews
        // only from the same type's pool, so a reused view here was built by this branch and its
        // tag is a ViewHolderOne.
        if (type == typeCategoryZero || type == typeCategoryOne
                || type == typeCategoryTwo) {
            if (convertView == null) {
                viewHolderOne = new ViewHolderOne();
                convertView = inflater.inflate(R.layout.item_article, null);
                viewHolderOne.layout = (LinearLayout) (convertView
                        .findViewById(R.id.item_ll));
                viewHolderOne.textView = (TextView) (convertView
                        .findViewById(R.id.item_title));
                viewHolderOne.imageView = (ImageView) (convertView
                        .findViewById(R.id.item_img));
                convertView.setTag(viewHolderOne);
            } else {
                viewHolderOne = (ViewHolderOne) convertView.getTag();
            }
            viewHolderOne.textView.setText(article.getTitle());
            // Resetting to the logo first keeps a recycled row from showing the previous article's
            // picture until the new one loads.
            viewHolderOne.imageView.setImageResource(R.drawable.logo);
            loadArticleImage(url, viewHolderOne.imageView);
            // The listener is replaced on every bind, so a tap opens the article now in this row,
            // not the one the view was first built for.
            viewHolderOne.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openArticle(articleId);
                }
            });
        } else if (type == typeCategoryThree) {
            // Type 3 alone uses the large item_article_big layout, and its pool holds only
            // ViewHolderBig tags.
            if (convertView == null) {
                viewHolderBig = new ViewHolderBig();
                convertView = inflater.inflate(R.layout.item_article_big, null);
                viewHolderBig.layout = (LinearLayout) (convertView
                        .findViewById(R.id.item_ll));
                viewHolderBig.textView = (TextView) (convertView
                        .findViewById(R.id.item_title));
                viewHolderBig.imageView = (ImageView) (convertView
                        .findViewById(R.id.item_img));
                convertView.setTag(viewHolderBig);
            } else {
                viewHolderBig = (ViewHolderBig) convertView.getTag();
            }
            viewHolderBig.textView.setText(article.getTitle());
            viewHolderBig.imageView.setImageResource(R.drawable.logo);
            loadArticleImage(url, viewHolderBig.imageView);
            viewHolderBig.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openArticle(articleId);
                }
            });
        } else {
            L.d("article", "current type not shown as article! " + type);
            // Type 4 and unknown categories end here: a blank View is made once and then reused as
            // is, with no title, image or tap handler.
            if (convertView == null) {
                convertView = new View(context);
            }
        }
        return convertView;
    }

    class ViewHolderOne {
        LinearLayout layout;
        TextView textView;
        ImageView imageView;

    }

    class ViewHolderBig {
        LinearLayout layout;
        TextView textView;
        ImageView imageView;

    }

}
