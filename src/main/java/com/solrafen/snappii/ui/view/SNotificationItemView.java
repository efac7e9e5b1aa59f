/*
 * Shows one deal's notification inside a scroll view: its text with clickable links, an optional
 * image, and an optional button that opens the deal's URL in another app. The view reports a fixed
 * control id and ignores setControlId and listeners, so it only displays values. setValue fills
 * every part from the deal.
 */
package com.solrafen.snappii.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.snappii_corp.my_daily_report_app.R;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.imageloader.GlideApp;
import com.solrafen.snappii.interfaces.SViewListener;
import com.solrafen.snappii.utils.StylingUtils;
import com.solrafen.snappii.utils.Utils;
import com.solrafen.snappii.utils.ViewUtils;
import com.solrafen.snappii.values.SDealValue;
import com.solrafen.snappii.values.SValue;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class SNotificationItemView extends ScrollView implements SView {

    private ImageView imgLogo;

    private TextView txtText;

    private Button btnUrl;

    private SDealValue deal;

    /**
     * The context must be an Activity, because its layout inflater inflates the item layout into
     * this view. The text takes the theme's foreground color and the app typeface, which the link
     * button also uses.
     */
    public SNotificationItemView(Context context) {
        super(context);
        SnappiiApplication.getConfig().getControlById("notification-item");
        Typeface font = StylingUtils.getAppTypeFace();
        ((Activity) context).getLayoutInflater().inflate(R.layout.notification_item_layout, this, true);
        SnappiiApplication.getConfig();
        txtText = findViewById(R.id.txt_notification_text);
        txtText.setTextColor(SnappiiApplication.getAppTheme().getForegroundColor());
        txtText.setLinksClickable(true);
        txtText.setTypeface(font);

        imgLogo = findViewById(R.id.img_notification_details);
        imgLogo.setAdjustViewBounds(true);

        btnUrl = findViewById(R.id.txt_notification_url);
        btnUrl.setTypeface(font);
    }

    @Override
    public String getControlId() {
        // Always this id, whatever setControlId receives.
        return "notification-item";
    }

    @Override
    public void setControlId(String controlId) {

    }

    @Override
    public SDealValue getValue() {
        return deal;
    }

    public void setValue(SDealValue value) {
        // The deal must not be null, since its text is read at once. A blank image hides the image
        // view; otherwise Glide loads the image fitted to the center.
        this.deal = value;
        txtText.setText(deal.getNotificationText());
        Linkify.addLinks(txtText, Linkify.ALL);
        String image = this.deal.getNotificationImage();
        if (StringUtils.isNotBlank(image)) {
            GlideApp.with(getContext()).load(image).fitCenter().into(imgLogo);
        } else {
            imgLogo.setVisibility(GONE);
        }

        if (StringUtils.isNotBlank(deal.getNotificationURL())) {
            String label = Utils.getLocalString("offersLinkText");
            String url = this.deal.getNotificationURL();

            label += " " + url;

            // Labels longer than 40 characters are cut to 37 characters plus three dots, so a
            // 55-character label, for example, becomes exactly 40.
            if (label.length() > 40)
                label = label.substring(0, 37) + "...";


            btnUrl.setText(label);
            btnUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is parsed at click time. A null result, or a link no app opens, shows
                    // an error toast instead of opening a browser.
                    Uri parsed = tryToParseUrl(deal.getNotificationURL());
                    if (parsed != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setData(parsed);
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(v.getContext(), Utils.getLocalString("Error", "Error"), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(v.getContext(), Utils.getLocalString("Error", "Error"), Toast.LENGTH_LONG).show();
                    }
                }
            });
            // The button is made visible only when the deal has a non-blank URL.
            btnUrl.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns null for a blank URL or when parsing throws, logging either case. Otherwise it
     * returns the parsed URI, with a scheme added when one is missing.
     */
    private Uri tryToParseUrl(String url) {
        Uri result = null;
        if (StringUtils.isNotBlank(url)) {
            try {
                result = Uri.parse(url);
                // A URL without a scheme, such as "example.com/a", parses with everything in the
                // path, so "http://" is put in front of the whole URL.
                if (result.getScheme() == null) {
                    // probably scheme missing, append http
                    result = Uri.parse("http://" + url);
                }
            } catch (Exception e) {
                Timber.e("Invalid URL: " + url);
            }
        } else {
            Timber.w("Blank URL!");
        }
        return result;
    }

    @Override
    public void setValue(SValue value) {
        setValue((SDealValue) value);
    }

    @Override
    public void setSViewListener(SViewListener listener) {

    }

    @Override
    public boolean isViewEnabled() {
        return isEnabled();
    }

    @Override
    public void setViewEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * Visibility reads and writes go through ViewUtils rather than this view's own visibility
     * methods.
     */
    @Override
    public boolean isVisible() {
        return ViewUtils.isVisible(this);
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(this, visible);
    }
}
