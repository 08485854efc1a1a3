/*
 * Wires a PasswordView to its layout through ButterKnife's ViewBinder contract. bind looks up each
 * required view by id in the source and assigns it to the matching package-private field of the
 * target. For the delete, digit and lost keys it also installs click listeners that all forward to
 * target.onClick, and on delete a long-click listener that forwards to target.onLongClick. The
 * space key and the four boxes get no listeners. unbind clears every field that bind set.
 */
package com.zalvedex.oneheartb.widget.keyboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvedex.oneheartb.R;

public class PasswordView$$ViewBinder<T extends PasswordView> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife.bind calls this, passing the PasswordView as target and its root view as source.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the source, and the description
        // string goes into that error. A missing key therefore stops bind at that point, and later
        // fields stay unset.
        view = finder.findRequiredView(source, R.id.pay_keyboard_del, "field 'del', method 'onClick', and method 'onLongClick'");
        // castView checks the found view against the field's type and casts it. The same view is
        // then reused to attach listeners.
        target.del = finder.castView(view, R.id.pay_keyboard_del, "field 'del'");
        // DebouncingOnClickListener is ButterKnife's debouncing wrapper; it forwards the clicks it
        // accepts to doClick, which passes the view on so onClick can tell the keys apart by
        // identity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The target's return value is passed straight back, so whether the long press counts as
        // consumed is decided by PasswordView.onLongClick.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
        // Each digit key repeats the pattern: find the required view, cast and assign it, then
        // attach a debounced click that forwards to onClick.
        view = finder.findRequiredView(source, R.id.pay_keyboard_zero, "field 'zero' and method 'onClick'");
        target.zero = finder.castView(view, R.id.pay_keyboard_zero, "field 'zero'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_keyboard_one, "field 'one' and method 'onClick'");
        target.one = finder.castView(view, R.id.pay_keyboard_one, "field 'one'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_keyboard_two, "field 'two' and method 'onClick'");
        target.two = finder.castView(view, R.id.pay_keyboard_two, "field 'two'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_keyboard_three, "field 'three' and method 'onClick'");
        target.three = finder.castView(view, R.id.pay_keyboard_three, "field 'three'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_keyboard_four, "field 'four' and method 'onClick'");
        target.four = finder.castView(view, R.id.pay_keyboard_four, "field 'four'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_keyboard_five, "field 'five' and method 'onClick'");
        target.five = finder.castView(view, R.id.pay_keyboard_five, "field 'five'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field and id are used as named; this key follows the same pattern as the other digit
        // keys.
        view = finder.findRequiredView(source, R.id.pay_keyboard_sex, "field 'sex' and method 'onClick'");
        target.sex = finder.castView(view, R.id.pay_keyboard_sex, "field 'sex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_keyboard_seven, "field 'seven' and method 'onClick'");
        target.seven = finder.castView(view, R.id.pay_keyboard_seven, "field 'seven'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_keyboard_eight, "field 'eight' and method 'onClick'");
        target.eight = finder.castView(view, R.id.pay_keyboard_eight, "field 'eight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_keyboard_nine, "field 'nine' and method 'onClick'");
        target.nine = finder.castView(view, R.id.pay_keyboard_nine, "field 'nine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a field is bound here, with no listener, because space is not among the ids handled
        // by onClick.
        target.space = finder.castView(finder.findRequiredView(source, R.id.pay_keyboard_space, "field 'space'"), R.id.pay_keyboard_space, "field 'space'");
        // The lost key is routed through the same onClick as the digits and is told apart there by
        // identity.
        view = finder.findRequiredView(source, R.id.pay_keyboard_lost, "field 'lost' and method 'onClick'");
        target.lost = finder.castView(view, R.id.pay_keyboard_lost, "field 'lost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The four boxes only show how many digits have been entered, so they get fields and no
        // listeners.
        target.box1 = finder.castView(finder.findRequiredView(source, R.id.pay_box1, "field 'box1'"), R.id.pay_box1, "field 'box1'");
        target.box2 = finder.castView(finder.findRequiredView(source, R.id.pay_box2, "field 'box2'"), R.id.pay_box2, "field 'box2'");
        target.box3 = finder.castView(finder.findRequiredView(source, R.id.pay_box3, "field 'box3'"), R.id.pay_box3, "field 'box3'");
        target.box4 = finder.castView(finder.findRequiredView(source, R.id.pay_box4, "field 'box4'"), R.id.pay_box4, "field 'box4'");
    }

    /**
     * Only the fields are cleared. The listeners set in bind stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.del = null;
        target.zero = null;
        target.one = null;
        target.two = null;
        target.three = null;
        target.four = null;
        target.five = null;
        target.sex = null;
        target.seven = null;
        target.eight = null;
        target.nine = null;
        target.space = null;
        target.lost = null;
        target.box1 = null;
        target.box2 = null;
        target.box3 = null;
        target.box4 = null;
    }
}
