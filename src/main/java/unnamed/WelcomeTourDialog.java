/*
 * Full-screen onboarding dialog built entirely in code: a top bar with title and SKIP, a
 * ViewPager2 of tour pages, and a bottom bar with BACK, page dots and NEXT. Five text styles share
 * typefaces loaded lazily on first use. The current page survives recreation through saved state,
 * and cancelling records the tour as seen in the "onboarding" preferences. Dismissal posts the
 * "welcome_tour_dismissed" fragment result unless the activity is only changing configuration.
 * After any Bluetooth permission result the grant button is restyled to match the current grant
 * state.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ecupulse.app.R;

import java.util.concurrent.ScheduledExecutorService;

/* Мульти-слайдовой онбординг в диалоге. */
public final class WelcomeTourDialog extends BaseDialogFragment {

    /**
     * Number of dots drawn and the upper bound for a restored page index.
     */
    private static final int PAGE_COUNT = 6;

    /**
     * The views below stay null until onCreateView assigns them.
     */
    public TextView nextButton;
    public TextView backButton;
    public LinearLayout dotsRow;
    public ViewPager2 viewPager;
    /**
     * No assignment appears in this class; updateGrantButton returns early while it is null.
     */
    public TextView grantButton;

    /** «Видели тур?» — ставится один раз, при первом завершении тура. */
    public boolean markedSeen;

    /**
     * Each lazy builds its supplier's typeface once, on the first getValue, so fonts load only
     * when a view style needs them.
     */
    public final SynchronizedLazy regularTypeface = new SynchronizedLazy(new TypefaceSupplier(this, 0));
    public final SynchronizedLazy labelTypeface = new SynchronizedLazy(new TypefaceSupplier(this, 1));
    public final SynchronizedLazy titleTypeface = new SynchronizedLazy(new TypefaceSupplier(this, 2));
    public final SynchronizedLazy captionTypeface = new SynchronizedLazy(new TypefaceSupplier(this, 3));
    public final SynchronizedLazy badgeTypeface = new SynchronizedLazy(new TypefaceSupplier(this, 4));
    /**
     * Any outcome of the permission request, granted or not, triggers a restyle of the grant
     * button.
     */
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher = registerForActivityResult(new StandardContracts(2), result -> updateGrantButton());

    public static LinearLayout.LayoutParams wrapContentParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Both -1 values mean MATCH_PARENT, so the dialog window fills the screen.
                window.setLayout(-1, -1);
            }
        }
        Dialog dialog2 = this.getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                // Paints the window with the theme background so no default dialog frame shows
                // around the content.
                window2.setBackgroundDrawable(new ColorDrawable(ThemeHolder.current().background));
            }
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        // The result is skipped when the activity is recreating for a configuration change, and
        // when the fragment is no longer added, since getParentFragmentManager throws in that
        // case.
        if ((activity == null || !activity.isChangingConfigurations()) && isAdded()) {
            getParentFragmentManager().setFragmentResult("welcome_tour_dismissed", new Bundle());
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ScheduledExecutorService scheduledExecutorService = FileLogger.executor;
        ViewPager2 tourPager = this.viewPager;
        // The page is logged 1-based, or 0 if the pager was never created.
        FileLogger.log(LogCategory.UI, "[TOUR] cancelled on page " + (tourPager != null ? tourPager.getCurrentItem() + 1 : 0));
        // Cancelling by back press or outside touch counts as having seen the tour.
        markTourSeen();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ViewPager2 tourPager = this.viewPager;
        if (tourPager != null) {
            // Stores the 0-based index that onCreateView reads back as "page".
            outState.putInt("page", tourPager.getCurrentItem());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle();
    }

    public final int dpToPx(int dp) {
        // Truncates toward zero: 6 dp at density 2.625 gives 15.75 and so 15 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final boolean hasBluetoothPermission() {
        Context context = requireContext();
        int sdk = Build.VERSION.SDK_INT;
        SwitchedCallback permissionCheck = new SwitchedCallback(3, context);
        // BLUETOOTH_CONNECT запрашивается только начиная с Android 12 (API 31).
        String[] permissions;
        // Below API 31 the list is empty, the loop never runs and the method reports true.
        if (sdk >= 31) {
            permissions = new String[]{"android.permission.BLUETOOTH_CONNECT"};
        } else {
            permissions = new String[0];
        }
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            // Stops at the first permission the check reports as not granted.
            if (!(Boolean) permissionCheck.invoke(permissions[i])) {
                return false;
            }
        }
        return true;
    }

    /** Logs the Bluetooth request that the tour's GRANT button is about to make. */
    public final void beforePermissionRequest() {
        FileLogger.log(LogCategory.UI, "[TOUR] requesting Bluetooth permission");
    }

    public final void markTourSeen() {
        // markedSeen is set only after a context is found, so a call made while detached leaves a
        // later call free to write the flag.
        if (!markedSeen) {
            Context context = getContext();
            if (context != null) {
                markedSeen = true;
                // Mode 0 is MODE_PRIVATE; apply writes to disk in the background and does not
                // report failure.
                SharedPreferences sharedPreferences = context.getApplicationContext()
                        .getSharedPreferences("onboarding", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("tour_seen", true);
                editor.apply();
                ScheduledExecutorService scheduledExecutorService = FileLogger.executor;
                FileLogger.log(LogCategory.UI, "[TOUR] marked seen");
            }
        }
    }

    public final void updateDots(int selected) {
        LinearLayout dotsRow = this.dotsRow;
        // The row is rebuilt from scratch on every call; a selected index outside 0 to 5 leaves
        // every dot unhighlighted.
        dotsRow.removeAllViews();
        for (int i = 0; i < PAGE_COUNT; i++) {
            View dot = new View(requireContext());
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Shape 1 is GradientDrawable's oval, so each 6 dp square becomes a round dot.
            gradientDrawable.setShape(1);
            int color;
            if (i == selected) {
                color = ThemeHolder.current().accent;
            } else {
                color = ThemeHolder.current().textSecondary;
            }
            gradientDrawable.setColor(color);
            dot.setBackground(gradientDrawable);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(6), dpToPx(6));
            // The margin goes before every dot but the first, giving 5 dp gaps only between dots.
            if (i > 0) {
                layoutParams.setMarginStart(dpToPx(5));
            }
            this.dotsRow.addView(dot, layoutParams);
        }
    }

    public final void updateGrantButton() {
        TextView grantButton = this.grantButton;
        if (grantButton == null) {
            return;
        }
        // Once granted the button shows an outlined, non-clickable GRANTED state; otherwise it
        // gets the filled accent style.
        if (hasBluetoothPermission()) {
            grantButton.setText("GRANTED");
            grantButton.setTextColor(ThemeHolder.current().ok);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ThemeHolder.current().surface);
            gradientDrawable.setStroke(dpToPx(1), ThemeHolder.current().hairline);
            gradientDrawable.setCornerRadius(0.0f);
            grantButton.setBackground(gradientDrawable);
            grantButton.setClickable(false);
            return;
        }
        PaintFactory.setTextRes(grantButton, R.string.lint_ui_grant_922f06);
        grantButton.setTextColor(ThemeHolder.current().background);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeHolder.current().accent);
        gradientDrawable.setCornerRadius(0.0f);
        grantButton.setBackground(gradientDrawable);
    }

    public final TextView createHeadingText(String string) {
        TextView textView = new TextView(requireContext());
        // Reading the lazy here loads the title typeface on the first heading built.
        textView.setTypeface((Typeface) this.titleTypeface.getValue());
        textView.setTextSize(20.0f);
        textView.setLetterSpacing(0.08f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ThemeHolder.current().textPrimary);
        textView.setText(string);
        textView.setPadding(0, dpToPx(10), 0, dpToPx(10));
        return textView;
    }

    public final TextView createBodyText(String string) {
        TextView textView = new TextView(requireContext());
        textView.setTypeface((Typeface) this.regularTypeface.getValue());
        textView.setTextSize(13.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ThemeHolder.current().textSecondary);
        textView.setText(string);
        // Adds 3 dp of extra spacing per line with an unchanged multiplier.
        textView.setLineSpacing(dpToPx(3), 1.0f);
        return textView;
    }

    public final TextView createCaptionText(String string) {
        TextView textView = new TextView(requireContext());
        textView.setTypeface((Typeface) this.captionTypeface.getValue());
        textView.setTextSize(9.0f);
        textView.setLetterSpacing(0.12f);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ThemeHolder.current().textSecondary);
        textView.setText(string);
        return textView;
    }

    public final LinearLayout createHintRow(String string) {
        Context context = requireContext();
        LinearLayout linearLayoutCreateHorizontalLayout = Hashing.createGravityLayout(context, 0, 16);
        linearLayoutCreateHorizontalLayout.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ThemeHolder.current().surface);
        gradientDrawable.setStroke(dpToPx(1), ThemeHolder.current().hairline);
        gradientDrawable.setCornerRadius(0.0f);
        linearLayoutCreateHorizontalLayout.setBackground(gradientDrawable);
        View view = new View(context);
        view.setBackgroundColor(ThemeHolder.current().accent);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(8), dpToPx(8));
        layoutParams.setMarginEnd(dpToPx(8));
        linearLayoutCreateHorizontalLayout.addView(view, layoutParams);
        TextView textView = new TextView(context);
        textView.setTypeface((Typeface) this.badgeTypeface.getValue());
        textView.setTextSize(11.0f);
        textView.setTextColor(ThemeHolder.current().textPrimary);
        textView.setText(string);
        linearLayoutCreateHorizontalLayout.addView(textView);
        return linearLayoutCreateHorizontalLayout;
    }

    public final LinearLayout createFeatureRow(String label, int iconRes, String description) {
        Context context = requireContext();
        LinearLayout linearLayoutCreateHorizontalLayout = Hashing.createGravityLayout(context, 0, 16);
        linearLayoutCreateHorizontalLayout.setPadding(dpToPx(4), dpToPx(14), dpToPx(4), dpToPx(4));
        ImageView imageView = new ImageView(context);
        Drawable drawable = context.getDrawable(iconRes);
        // Mutating gives this view its own drawable state, so the tint does not reach other users
        // of the same resource; a missing drawable leaves the image empty.
        Drawable drawableMutate = drawable != null ? drawable.mutate() : null;
        if (drawableMutate != null) {
            drawableMutate.setTint(ThemeHolder.current().accent);
        }
        imageView.setImageDrawable(drawableMutate);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(22), dpToPx(22));
        layoutParams.setMarginEnd(dpToPx(14));
        linearLayoutCreateHorizontalLayout.addView(imageView, layoutParams);
        LinearLayout linearLayoutCreateVerticalLayout = Hashing.createLinearLayout(context, 1);
        TextView textView = new TextView(context);
        PaintFactory.applyTextStyle(textView, (Typeface) this.labelTypeface.getValue(), 12.0f, 0.15f);
        textView.setTextColor(ThemeHolder.current().textPrimary);
        textView.setText(label);
        linearLayoutCreateVerticalLayout.addView(textView);
        TextView textView2 = new TextView(context);
        textView2.setTypeface((Typeface) this.regularTypeface.getValue());
        textView2.setTextSize(12.0f);
        textView2.setTextColor(ThemeHolder.current().textSecondary);
        textView2.setText(description);
        linearLayoutCreateVerticalLayout.addView(textView2);
        // Zero width with weight 1 lets the text column take all width left after the icon.
        linearLayoutCreateHorizontalLayout.addView(linearLayoutCreateVerticalLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        return linearLayoutCreateHorizontalLayout;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(ThemeHolder.current().background);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(frameLayout, new Checks(26));
        LinearLayout linearLayoutCreateVerticalLayout = new LinearLayout(context);
        linearLayoutCreateVerticalLayout.setOrientation(1);
        frameLayout.addView(linearLayoutCreateVerticalLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Context context2 = requireContext();
        LinearLayout linearLayoutCreateHorizontalLayout = Hashing.createGravityLayout(context2, 0, 16);
        linearLayoutCreateHorizontalLayout.setPadding(dpToPx(16), dpToPx(12), dpToPx(10), dpToPx(8));
        TitleView titleView = new TitleView(context2);
        titleView.setTextSizeDp(14.0f);
        linearLayoutCreateHorizontalLayout.addView(titleView, wrapContentParams());
        View view = new View(context2);
        // Zero-width weighted spacer pushes SKIP to the far end of the title row.
        linearLayoutCreateHorizontalLayout.addView(view, new LinearLayout.LayoutParams(0, 1, 1.0f));
        TextView textView = new TextView(context2);
        textView.setTypeface((Typeface) this.labelTypeface.getValue());
        textView.setTextSize(11.0f);
        textView.setLetterSpacing(0.15f);
        textView.setText("SKIP");
        textView.setTextColor(ThemeHolder.current().textSecondary);
        textView.setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10));
        textView.setOnClickListener(new ClickHandler(this, 0));
        linearLayoutCreateHorizontalLayout.addView(textView, wrapContentParams());
        linearLayoutCreateVerticalLayout.addView(linearLayoutCreateHorizontalLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ViewPager2 tourPager = new ViewPager2(context);
        // The adapter and the page-change callback both hold this dialog, so page changes can
        // reach its methods.
        tourPager.setAdapter(new ViewTypeAdapter(1, this));
        tourPager.registerOnPageChangeCallback(new CallbackDispatcher(3, this));
        this.viewPager = tourPager;
        linearLayoutCreateVerticalLayout.addView(tourPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        Context context3 = requireContext();
        FrameLayout frameLayout2 = new FrameLayout(context3);
        frameLayout2.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(14));
        TextView textView2 = new TextView(context3);
        textView2.setTypeface((Typeface) this.labelTypeface.getValue());
        textView2.setTextSize(12.0f);
        textView2.setLetterSpacing(0.1f);
        textView2.setText("BACK");
        textView2.setTextColor(ThemeHolder.current().textSecondary);
        textView2.setPadding(dpToPx(6), dpToPx(8), dpToPx(14), dpToPx(8));
        // INVISIBLE, not GONE, keeps the button's space so the dots stay centred.
        textView2.setVisibility(View.INVISIBLE);
        textView2.setOnClickListener(new ClickHandler(this, 2));
        this.backButton = textView2;
        // BACK sits at the start edge, vertically centred; the dots and NEXT below are placed at
        // the centre and the end edge.
        frameLayout2.addView(textView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 8388627));
        this.dotsRow = Hashing.createGravityLayout(context3, 0, 17);
        // The dots are first drawn for page 0, before any saved page is restored.
        updateDots(0);
        frameLayout2.addView(this.dotsRow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 17));
        TextView textView3 = new TextView(context3);
        textView3.setTypeface((Typeface) this.labelTypeface.getValue());
        textView3.setTextSize(12.0f);
        textView3.setLetterSpacing(0.1f);
        textView3.setText("NEXT");
        textView3.setTextColor(ThemeHolder.current().accent);
        textView3.setPadding(dpToPx(14), dpToPx(8), dpToPx(6), dpToPx(8));
        textView3.setOnClickListener(new ClickHandler(this, 3));
        this.nextButton = textView3;
        frameLayout2.addView(textView3, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 8388629));
        linearLayoutCreateVerticalLayout.addView(frameLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (savedInstanceState != null) {
            final int i = savedInstanceState.getInt("page");
            // Page 0 needs no move, and any value outside 1 to 5, such as the 0 returned for a
            // missing key, is ignored; the jump is made without animation.
            if (1 <= i && i < PAGE_COUNT) {
                ViewPager2 tourPager2 = this.viewPager;
                tourPager2.setCurrentItem(i, false);
            }
        }
        // Logs only on a fresh creation, not when rebuilt from saved state.
        if (savedInstanceState == null) {
            ScheduledExecutorService scheduledExecutorService = FileLogger.executor;
            FileLogger.log(LogCategory.UI, "[TOUR] shown");
        }
        return frameLayout;
    }
}
