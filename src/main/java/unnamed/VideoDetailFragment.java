/*
 * Shows one recording from the fragment's arguments. onCreateView builds a vertical layout: a top
 * bar with a back button and a title made from "name", a player view bound to a new player for the
 * "uri" argument, a chapter strip that starts hidden, and a row with share and hold-to-delete
 * buttons. The player is kept in the player field so onPause can pause it and onDestroyView can
 * release it and drop the reference. After the view exists, onViewCreated launches
 * VideoChaptersTask with the application context and the name. buildVideoItem turns the same
 * arguments into a RecordingItem.
 */
package unnamed;

import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class VideoDetailFragment extends BaseFragment {
   public ValueSupplier playerHost;
   public HorizontalScrollView chapterScroll;
   public LinearLayout chapterRow;
   /**
    * Obtained through getValue at each use in onCreateView; the factory passed in is bound to this
    * fragment.
    */
   public final SynchronizedLazy boldTypeface;
   public final SynchronizedLazy fontLazy;
   public final OverlayState stateHolder = new OverlayState();
   /**
    * Null until onCreateView runs and again after onDestroyView, so onPause and onDestroyView
    * check it before use.
    */
   public ExoPlaybackPlayer player;

   public VideoDetailFragment() {
      ClickActionFactory factory = new ClickActionFactory(this, 1);
      this.boldTypeface = new SynchronizedLazy(factory);
      factory = new ClickActionFactory(this, 2);
      this.fontLazy = new SynchronizedLazy(factory);
   }

   /**
    * Reads the same argument keys as the view code. A missing name becomes an empty string,
    * missing long values read as 0 from the Bundle, and a missing uri makes Uri.parse throw. The
    * chapter list is always empty here.
    */
   public static RecordingItem buildVideoItem(VideoDetailFragment fragment) {
      String uriString = fragment.requireArguments().getString("uri");
      Uri uri = Uri.parse(uriString);
      String name = fragment.requireArguments().getString("name");
      String title = name == null ? "" : name;
      long dateAddedMs = fragment.requireArguments().getLong("dateAddedMs");
      long durationMs = fragment.requireArguments().getLong("durationMs");
      long sizeBytes = fragment.requireArguments().getLong("sizeBytes");
      List chapters = EmptyList.INSTANCE;
      return new RecordingItem(uri, title, dateAddedMs, durationMs, sizeBytes, chapters);
   }

   @Override
   public final void onViewCreated(View view) {
      // Dereferenced only to fail fast with a NullPointerException on a null view; the view is not
      // otherwise used.
      view.getClass();
      // The task receives the application context, which stays valid after this fragment's
      // activity is gone.
      Context appCtx = this.requireContext().getApplicationContext();
      String name = this.requireArguments().getString("name");
      if (name == null) {
         name = "";
      }

      // Launched in the scope of the view lifecycle owner, with the default context and start
      // mode.
      BuildersKt.launch(CollectionUtils.lifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoChaptersTask(this, appCtx, name));
   }

   /**
    * Converts dp to pixels by truncating toward zero: at density 2.75, dp(6) is 16.5 and becomes
    * 16.
    */
   public final int dp(float value) {
      return (int)(this.getResources().getDisplayMetrics().density * value);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      inflater.getClass();
      Context ctx = this.requireContext();
      MutableStateFlow paletteFlow = ThemeHolder.paletteFlow;
      // Palette colors are read once here, so this view keeps them until onCreateView runs again.
      EmberPalette palette = ThemeHolder.currentPalette();
      LinearLayout root = CompatUtil.newLinearLayout(ctx, 1);
      root.setBackgroundColor(palette.background);
      LinearLayout topBar = new LinearLayout(ctx);
      topBar.setOrientation(0);
      topBar.setGravity(Gravity.CENTER_VERTICAL);
      topBar.setPadding(this.dp(6.0F), this.dp(10.0F), this.dp(14.0F), this.dp(10.0F));
      TextView backBtn = new TextView(ctx);
      backBtn.setText("‹");
      backBtn.setTypeface(AppGlobals.withWeight((Typeface) this.boldTypeface.getValue(), 900));
      backBtn.setTextSize(20.0F);
      backBtn.setGravity(Gravity.CENTER);
      backBtn.setMinWidth(this.dp(44.0F));
      backBtn.setMinHeight(this.dp(44.0F));
      backBtn.setTextColor(palette.textPrimary);
      backBtn.setClickable(true);
      backBtn.setFocusable(true);
      backBtn.setOnClickListener(new VideoDetailClickListener(this, 0));
      topBar.addView(backBtn);
      TextView titleText = new TextView(ctx);
      String title = this.requireArguments().getString("name");
      if (title == null) {
         title = "";
      }

      // A name like clip.mp4 becomes CLIP; Locale.ROOT keeps the uppercasing independent of the
      // device language.
      title = StringUtils.removeSuffix(title, ".mp4").toUpperCase(Locale.ROOT);
      title.getClass();
      titleText.setText(title);
      titleText.setTypeface(AppGlobals.withWeight((Typeface) this.boldTypeface.getValue(), 900));
      titleText.setTextSize(13.0F);
      titleText.setLetterSpacing(0.06F);
      titleText.setMaxLines(1);
      titleText.setTextColor(palette.textPrimary);
      // Zero width with weight 1 lets the title fill whatever width the back button leaves.
      topBar.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
      root.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      VideoPlayerView playerView = new VideoPlayerView(ctx);
      playerView.setBackgroundColor(ThemeHolder.currentPalette().background);
      playerView.setUseController(true);
      playerView.setId(View.generateViewId());
      PlayerBuilder builder = new PlayerBuilder(ctx);
      // Passes the negation of built to the state check and then sets built, so this builder
      // instance is used for one player only.
      AppUtils.checkStateSimple(builder.built ^ true);
      builder.built = true;
      ExoPlaybackPlayer exoPlayer = new ExoPlaybackPlayer(builder);
      String uriString = this.requireArguments().getString("uri");
      // Fails here with a NullPointerException when the uri argument is missing, before any
      // parsing.
      uriString.getClass();
      Uri uri = Uri.parse(uriString);
      uri.getClass();
      // The player plays this one local video.
      exoPlayer.setMediaUri(uri);
      // The media is prepared but does not start playing on its own.
      exoPlayer.setPlayWhenReady(false);
      exoPlayer.prepare();
      playerView.setPlayer(exoPlayer);
      this.player = exoPlayer;
      // Zero height with weight 1 gives the player all vertical space not taken by the top bar,
      // chapter strip and action row.
      root.addView(playerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
      this.chapterRow = CompatUtil.newLinearLayout(ctx, 0);
      HorizontalScrollView chapterScroll = new HorizontalScrollView(ctx);
      chapterScroll.setHorizontalScrollBarEnabled(false);
      chapterScroll.setPadding(this.dp(12.0F), this.dp(8.0F), this.dp(12.0F), this.dp(8.0F));
      // Starts GONE, taking no layout space; the row inside it is empty at this point.
      chapterScroll.setVisibility(View.GONE);
      LinearLayout chapterRow = this.chapterRow;
      // The field was assigned just above, so this branch is not taken here.
      if (chapterRow == null) {
         Intrinsics.throwUninitializedPropertyAccessException("chapterRow");
         throw null;
      }

      chapterScroll.addView((View)chapterRow);
      this.chapterScroll = chapterScroll;
      root.addView((View)chapterScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      LinearLayout actionRows = new LinearLayout(ctx);
      actionRows.setOrientation(0);
      actionRows.setGravity(Gravity.CENTER_VERTICAL);
      actionRows.setPadding(this.dp(12.0F), this.dp(4.0F), this.dp(12.0F), this.dp(12.0F));

      TextView shareBtn = new TextView(ctx);
      shareBtn.setText(shareBtn.getResources().getString(R.string.lint_ui_share_0b060a));
      shareBtn.setTypeface(AppGlobals.withWeight((Typeface) this.boldTypeface.getValue(), 700));
      shareBtn.setTextSize(12.0F);
      shareBtn.setLetterSpacing(0.1F);
      shareBtn.setGravity(Gravity.CENTER);
      shareBtn.setMinHeight(this.dp(44.0F));
      shareBtn.setPadding(this.dp(16.0F), this.dp(10.0F), this.dp(16.0F), this.dp(10.0F));
      shareBtn.setTextColor(palette.textPrimary);

      GradientDrawable background = new GradientDrawable();
      background.setColor(palette.surface);
      // max keeps the stroke at least one pixel on low-density screens: at density 0.75, dp(1)
      // truncates to 0.
      background.setStroke(Integer.max(1, this.dp(1.0F)), palette.hairline);
      background.setCornerRadius(0.0F);

      shareBtn.setBackground(background);
      shareBtn.setClickable(true);
      shareBtn.setFocusable(true);
      shareBtn.setOnClickListener(new VideoDetailClickListener(this, 1));
      actionRows.addView(shareBtn);

      View gap = new View(ctx);
      // The weighted gap pushes the delete button to the far end of the row.
      LinearLayout.LayoutParams gapParams = new LinearLayout.LayoutParams(0, 1, 1.0F);
      actionRows.addView(gap, (ViewGroup.LayoutParams)gapParams);

      HoldToConfirmButton deleteBtn = new HoldToConfirmButton(ctx);
      deleteBtn.setLabel("HOLD TO DELETE");
      deleteBtn.setOnConfirmed(new ClickActionFactory(this, 0));
      actionRows.addView((View)deleteBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, this.dp(44.0F)));
      LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

      root.addView((View)actionRows, (ViewGroup.LayoutParams)actionParams);
      return (View)root;
   }

   @Override
   public final void onPause() {
      super.onPause();
      // Pauses without releasing, so the player and its prepared media stay in place; the field is
      // null once the view is destroyed.
      ExoPlaybackPlayer current = this.player;
      if (current != null) {
         current.setPlayWhenReady(false);
      }
   }

   @Override
   public final void onDestroyView() {
      ExoPlaybackPlayer current = this.player;
      if (current != null) {
         current.release();
      }

      // Cleared after release so a later onPause finds null instead of a released player.
      this.player = null;
      super.onDestroyView();
   }

}
