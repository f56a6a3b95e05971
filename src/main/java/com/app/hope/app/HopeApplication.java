/*
 * Holds process-wide state: on start it sets up logging, Fresco and the photo picker, and it keeps
 * the signed-in user and the session token. setToken keeps the token in memory and writes its
 * token and uid through SPUtils, getToken rebuilds it from those stored values after a restart,
 * and clearToken drops both fields and clears that store. getBaby reads the first child of the
 * cached user.
 */
package com.app.hope.app;

import android.app.Application;

import com.app.hope.R;
import com.app.hope.image.CoreConfig;
import com.app.hope.image.FrescoImageLoader;
import com.app.hope.image.FunctionConfig;
import com.app.hope.image.GalleryFinal;
import com.app.hope.image.ImageLoader;
import com.app.hope.image.ThemeConfig;
import com.app.hope.model.Baby;
import com.app.hope.model.Token;
import com.app.hope.model.User;
import com.app.hope.utils.ListUtils;
import com.app.hope.utils.LogUtils;
import com.app.hope.utils.SPUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

public class HopeApplication extends Application {
    public User user;
    private Token token;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        LogUtils.init(this);
        // Fresco has to be initialized before any Fresco view or pipeline is used, so it runs
        // before the photo picker, which is given a FrescoImageLoader.
        Fresco.initialize(this);
        initPhotos();
    }

    private void initPhotos() {
        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(
                getResources().getColor(R.color.title_text)).build();
        // Square crop forced at 150 by 150, with camera and editing enabled but rotation and
        // preview turned off.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true).setEnableCrop(true).setForceCrop(true)
                .setCropSquare(true).setForceCropEdit(false)
                .setEnableEdit(true).setCropHeight(150).setCropWidth(150)
                .setEnableRotate(false).setEnablePreview(false).build();
        ImageLoader imageLoader = new FrescoImageLoader(this);
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setNoAnimcation(true).setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    public Baby getBaby() {
        // Null when no user is cached or its babyList fails ListUtils.verification; otherwise the
        // first entry, so list order decides which child is returned.
        if (user == null || !ListUtils.verification(user.babyList)) {
            return null;
        }
        return user.babyList.get(0);
    }

    public void setToken(Token token) {
        this.token = token;
        // Only the token and uid values are persisted, so a Token rebuilt by getToken carries just
        // those two.
        SPUtils.put(HopeApplication.this, "user_token", token.token);
        SPUtils.put(HopeApplication.this, "user_uid", token.uid);
    }

    public void clearToken() {
        token = null;
        // user is dropped together with the token, so getBaby returns null until a user is set
        // again.
        user = null;
        SPUtils.clear(getApplicationContext());
    }

    public Token getToken() {
        // Lazy restore: an empty stored token counts as signed out and leaves token null, so
        // callers must handle a null return; a missing uid falls back to the empty-string default.
        if (token == null) {
            Object object = SPUtils.get(HopeApplication.this, "user_token", "");
            if (object != null && object.toString().length() > 0) {
                token = new Token();
                token.token = object.toString();
                object = SPUtils.get(HopeApplication.this, "user_uid", "");
                token.uid = object.toString();
            }
        }
        return token;
    }
}
