/*
 * Binds the activity_main layout: inflate builds the view tree and bind finds the one required
 * child, the login button. The root must be a LinearLayout because bind casts it, and the root
 * also serves as the main field. A missing button stops binding with an exception that names its
 * resource id.
 */
package com.j.bbb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.j.bbb.R;

/**
 * View binding for activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout main;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false even when the caller asks to attach. The
    // parent still supplies layout params, and the add happens below. Attaching during inflate as
    // well would add the view twice, which throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out while id still holds the missing view's
    // id, so the single throw after the block can name that view.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The root view itself is the main view, so it needs no child lookup.
      LinearLayout main = (LinearLayout) rootView;

      return new ActivityMainBinding((LinearLayout) rootView, btnLogin, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
