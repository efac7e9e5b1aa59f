/*
 * Displays a notification from intent extras: an optional message with tappable links, an optional
 * image, an optional web link button and an open-the-app button, with the app name as the toolbar
 * title. renderForm shows each section only when its string is not blank and hides it otherwise,
 * so a missing or empty extra collapses that part of the layout. The toolbar's close icon acts as
 * back.
 */
package com.solrafen.snappii.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.imageloader.GlideApp;
import com.solrafen.snappii.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class NotificationViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_viewer);

        Bundle bundle = getIntent().getExtras();

        String title = "";

        // Without extras nothing is rendered and the title stays empty; every string extra except
        // version_type falls back to an empty string.
        if (bundle != null) {
            String imageUrl = bundle.getString("image_url", "");
            String message = bundle.getString("message", "");
            String webLink = bundle.getString("web_link", "");
            title = bundle.getString("app_name", "");
            long appId = bundle.getLong("app_id", 0);
            // Read with no default, so versionType may be null when it reaches the action handler.
            String versionType = bundle.getString("version_type");
            String notificationId = bundle.getString("notificationId", "");
            renderForm(imageUrl, message, webLink, appId, versionType);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24_dp);
            actionBar.setTitle(title);
        }
    }

    private void renderForm(String imageUrl, String msg, String webLink, long appId, String versionType) {
        // isNotBlank treats null, empty and whitespace-only strings as absent.
        boolean hasMsg = StringUtils.isNotBlank(msg);
        TextView messageTV = findViewById(R.id.msg_notification);
        messageTV.setVisibility(hasMsg ? View.VISIBLE : View.GONE);
        if (hasMsg) {
            messageTV.setText(msg);
            messageTV.setLinksClickable(true);
            // Linkify.ALL makes web addresses, email addresses and phone numbers in the message
            // tappable.
            Linkify.addLinks(messageTV, Linkify.ALL);
        }

        boolean hasImage = StringUtils.isNotBlank(imageUrl);
        ImageView imageView = findViewById(R.id.img_notification);
        imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            // Glide loads the image asynchronously and center-crops it into the view.
            GlideApp.with(this)
                    .asDrawable()
                    .centerCrop()
                    .load(imageUrl)
                    .into(imageView);
        }

        boolean hasWebLink = StringUtils.isNotBlank(webLink);
        View webLinkViewGroup = findViewById(R.id.web_link_group);
        webLinkViewGroup.setVisibility(hasWebLink ? View.VISIBLE : View.GONE);
        if (hasWebLink) {
            TextView webLinkTV = findViewById(R.id.url_web_link_notification);
            webLinkTV.setText(webLink);
            Button webLinkBtn = findViewById(R.id.btn_web_link_notification);
            // Button labels come from localized strings, with the English text as fallback.
            webLinkBtn.setText(Utils.getLocalString("offersLinkText", "See more at"));
            webLinkBtn.setOnClickListener(v -> openWebPage(webLink));
        }

        Button openTheApp = findViewById(R.id.btn_open_app_notification);
        // The layout may omit this button, hence the null check.
        if (openTheApp != null) {
            openTheApp.setText(Utils.getLocalString("openTheApp", "Open the app"));
            openTheApp.setOnClickListener(v -> new NotificationActionHandlerImpl().handle(this, appId, versionType));
        }
    }

    public void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

        // When no installed app can open the URL, the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The close icon in the toolbar behaves like the back button.
        onBackPressed();
        return true;
    }
}
