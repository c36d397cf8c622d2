// Stand-in for Facebook SDK 3 (com.facebook.android:facebook-android-sdk 3.x; its classes clash
// with SDK 4, which is the one on the class path): the login button. A click tries to open a session for the read permissions; as sign-in is
// not rebuilt, the session reports that login failed to the screens' session callbacks.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
    private List<String> readPermissions = new ArrayList<>();
    private Fragment fragment;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSession();
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = new ArrayList<>(permissions);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    private void openSession() {
        Session.openActiveSession(getContext(), true, null);
    }
}
