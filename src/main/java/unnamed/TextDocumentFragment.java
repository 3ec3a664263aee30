package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ecupulse.app.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows a text document from the app's assets: the "title" argument above the text of the
 * "asset" argument (the privacy policy or the third-party notices).
 */
public final class TextDocumentFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(args.getString("title", ""));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(16f);
        title.setTextColor(ContextCompat.getColor(context, R.color.ember_text));
        column.addView(title);
        TextView body = new TextView(context);
        body.setTextSize(13f);
        body.setTextColor(ContextCompat.getColor(context, R.color.ember_text));
        body.setLineSpacing(2 * density, 1f);
        body.setPadding(0, pad, 0, 0);
        body.setTextIsSelectable(true);
        body.setText(readAsset(context, args.getString("asset", "")));
        column.addView(body);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        return scroll;
    }

    /** The asset's text, or a line saying that it cannot be read. */
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "This document could not be read (" + name + ").";
        }
    }
}
