/*
 * Wires the views of SystemUpdateSingleUserActivity to its fields and click methods through
 * ButterKnife's Finder, and clears those fields again on unbind. bind looks up each id in source,
 * casts the view to the field's widget type and stores it on target. The three action layouts and
 * the return button also get DebouncingOnClickListener handlers that call addUser, updateUser,
 * deleteUser and btnReturn. unbind nulls exactly the eight fields that bind set, so the activity
 * keeps no view references after it.
 */
package com.zalvedex.oneheartb.activity.userinfo;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class SystemUpdateSingleUserActivity$$ViewBinder<T extends SystemUpdateSingleUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not found in source, so every
    // bound view must exist in the layout; the string only names the field and method in that
    // error.
    view = finder.findRequiredView(source, R.id.layout_user_head, "field 'layoutUserHead'");
    target.layoutUserHead = (LinearLayout) finder.castView(view, R.id.layout_user_head, "field 'layoutUserHead'");
    view = finder.findRequiredView(source, R.id.layout_add_user, "field 'layoutAddUser' and method 'addUser'");
    target.layoutAddUser = (LinearLayout) finder.castView(view, R.id.layout_add_user, "field 'layoutAddUser'");
    // The listener captures the final target, so each click calls the method on the same activity
    // instance that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.addUser();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_update_user, "field 'layoutUpdateUser' and method 'updateUser'");
    target.layoutUpdateUser = (LinearLayout) finder.castView(view, R.id.layout_update_user, "field 'layoutUpdateUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.updateUser();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_delete_user, "field 'layoutDeleteUser' and method 'deleteUser'");
    target.layoutDeleteUser = (LinearLayout) finder.castView(view, R.id.layout_delete_user, "field 'layoutDeleteUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.deleteUser();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'btnReturn'");
    target.btReturn = (ImageButton) finder.castView(view, R.id.bt_return, "field 'btReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.btnReturn();
      }
    });
    // The view with id R.id.title is cast to ImageView and stored as bgView; the activity sets its
    // title image through this field.
    view = finder.findRequiredView(source, R.id.title, "field 'bgView'");
    target.bgView = (ImageView) finder.castView(view, R.id.title, "field 'bgView'");
    view = finder.findRequiredView(source, R.id.update_user_tv_username, "field 'updateUserTvUsername'");
    target.updateUserTvUsername = (TextView) finder.castView(view, R.id.update_user_tv_username, "field 'updateUserTvUsername'");
    // The field updateUserTvUsericon holds an ImageView despite its name, and the cast must match
    // that field type.
    view = finder.findRequiredView(source, R.id.update_user_iv_usericon, "field 'updateUserTvUsericon'");
    target.updateUserTvUsericon = (ImageView) finder.castView(view, R.id.update_user_iv_usericon, "field 'updateUserTvUsericon'");
  }

  @Override
  public void unbind(T target) {
    target.layoutUserHead = null;
    target.layoutAddUser = null;
    target.layoutUpdateUser = null;
    target.layoutDeleteUser = null;
    target.btReturn = null;
    target.bgView = null;
    target.updateUserTvUsername = null;
    target.updateUserTvUsericon = null;
  }
}
