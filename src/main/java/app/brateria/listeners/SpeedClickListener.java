/*
 * Handles a tap on one of eight playback-speed options. Each listener is built with a fixed option
 * index. onClick sets the matching speed on the activity, then rebuilds the backgrounds of all
 * eight option views by chaining StringFormatter.chainBackground calls from option1 out to
 * option8. For index i the selected resource enters at the input of option i+1: when i is 0 it is
 * the starting drawable for option1's call; otherwise it is the id given to option i's call, whose
 * result is passed on to option i+1.
 */
package app.brateria.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.quanetix.brateria.player.VideoPlayerActivity;

import app.dispatch.StringFormatter;

public final class SpeedClickListener implements View.OnClickListener {
  /**
   * Eight option views, one per speed. Index 0's selected resource enters at option1's input, and
   * index 7 or any default index ends at option8.
   */
  public final TextView option8;
  public final TextView option7;
  public final TextView option6;
  public final TextView option5;
  public final TextView option4;
  public final TextView option3;
  public final TextView option2;
  public final TextView option1;
  /**
   * Supplies the playback speed setter and also the Resources and context passed into every
   * background call.
   */
  public final VideoPlayerActivity activity;
  /**
   * Fixed at construction; it picks both the speed and where the selected background enters the
   * chain.
   */
  public final int speedIndex;

  /**
   * Views are stored in argument order, textView as option1 through textView7 as option8. Passing
   * them in another order moves the selected background to a different view for the same index.
   */
  public SpeedClickListener(VideoPlayerActivity videoPlayerActivity,
                            TextView textView, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, int index) {
    this.speedIndex = index;
    this.activity = videoPlayerActivity;
    this.option1 = textView;
    this.option2 = textView1;
    this.option3 = textView2;
    this.option4 = textView3;
    this.option5 = textView4;
    this.option6 = textView5;
    this.option7 = textView6;
    this.option8 = textView7;
  }
  @Override
  public final void onClick(View v) {
    // The locals take the fields in reverse, so textView is option8 and textView7 is option1. That
    // is why textView7 sits in the innermost call below and textView receives the final
    // setBackground.
    TextView textView = this.option8;
    TextView textView1 = this.option7;
    TextView textView2 = this.option6;
    TextView textView3 = this.option5;
    TextView textView4 = this.option4;
    TextView textView5 = this.option3;
    TextView textView6 = this.option2;
    TextView textView7 = this.option1;
    VideoPlayerActivity videoPlayerActivity = this.activity;
    // Index to speed: 0 is 3.0f, 1 is 2.5f, 2 is 2.0f, 3 is 1.5f, 4 is 1.25f, 5 is 1.0f and 6 is
    // 0.75f; 7 or any other value falls to default at 0.5f.
    switch (this.speedIndex) {
      case 0:
        int n = VideoPlayerActivity.DEFAULT_ZERO;
        // The speed is applied before any background is rebuilt. Each case returns right after its
        // setBackground, so no case falls through into the next.
        videoPlayerActivity.setPlaybackSpeed(3.0f);
        // The calls nest so that option1's call is innermost. Its result feeds option2's call and
        // so on out to option7, and the outermost result becomes option8's background. Here
        // R.drawable.speed_option_selected_bg appears only as the starting drawable beside
        // option1; every other slot passes R.drawable.speed_option_bg.
        Drawable option1 = StringFormatter.chainBackground(textView1, StringFormatter.chainBackground(textView2, StringFormatter.chainBackground(textView3, StringFormatter.chainBackground(textView4, StringFormatter.chainBackground(textView5, StringFormatter.chainBackground(textView6, StringFormatter.chainBackground(textView7, videoPlayerActivity.getResources().getDrawable(R.drawable.speed_option_selected_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg);
        // The outermost result goes straight to option8, since no further chainBackground call
        // follows it.
        textView.setBackground(option1);
        return;
      case 1:
        n = VideoPlayerActivity.DEFAULT_ZERO;
        videoPlayerActivity.setPlaybackSpeed(2.5f);
        // Compared with case 0, the single R.drawable.speed_option_selected_bg id moves one slot
        // outward, to option2's call. Each later case shifts it one more slot.
        Drawable option2 = StringFormatter.chainBackground(textView1, StringFormatter.chainBackground(textView2, StringFormatter.chainBackground(textView3, StringFormatter.chainBackground(textView4, StringFormatter.chainBackground(textView5, StringFormatter.chainBackground(textView6, StringFormatter.chainBackground(textView7, videoPlayerActivity.getResources().getDrawable(R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_selected_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg);
        textView.setBackground(option2);
        return;
      case 2:
        n = VideoPlayerActivity.DEFAULT_ZERO;
        videoPlayerActivity.setPlaybackSpeed(2.0f);
        // Worked case: index 2 gives the selected id to the second call from the inside, textView6
        // (option2), so its result enters option3's call. The starting drawable and the other six
        // ids are all speed_option_bg.
        Drawable option3 = StringFormatter.chainBackground(textView1, StringFormatter.chainBackground(textView2, StringFormatter.chainBackground(textView3, StringFormatter.chainBackground(textView4, StringFormatter.chainBackground(textView5, StringFormatter.chainBackground(textView6, StringFormatter.chainBackground(textView7, videoPlayerActivity.getResources().getDrawable(R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_selected_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg);
        textView.setBackground(option3);
        return;
      case 3:
        n = VideoPlayerActivity.DEFAULT_ZERO;
        videoPlayerActivity.setPlaybackSpeed(1.5f);
        // Index 3 puts the selected id on the third call from the inside, textView5 (option3),
        // whose result passes into textView4's call (option4).
        Drawable option4 = StringFormatter.chainBackground(textView1, StringFormatter.chainBackground(textView2, StringFormatter.chainBackground(textView3, StringFormatter.chainBackground(textView4, StringFormatter.chainBackground(textView5, StringFormatter.chainBackground(textView6, StringFormatter.chainBackground(textView7, videoPlayerActivity.getResources().getDrawable(R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_selected_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg);
        textView.setBackground(option4);
        return;
      case 4:
        n = VideoPlayerActivity.DEFAULT_ZERO;
        videoPlayerActivity.setPlaybackSpeed(1.25f);
        // Index 4 puts the selected id on textView4's call (option4), whose result feeds
        // textView3's call (option5).
        Drawable option5 = StringFormatter.chainBackground(textView1, StringFormatter.chainBackground(textView2, StringFormatter.chainBackground(textView3, StringFormatter.chainBackground(textView4, StringFormatter.chainBackground(textView5, StringFormatter.chainBackground(textView6, StringFormatter.chainBackground(textView7, videoPlayerActivity.getResources().getDrawable(R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_selected_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg);
        textView.setBackground(option5);
        return;
      case 5:
        n = VideoPlayerActivity.DEFAULT_ZERO;
        videoPlayerActivity.setPlaybackSpeed(1.0f);
        // Index 5 puts the selected id on textView3's call (option5), whose result feeds option6's
        // call.
        Drawable option6 = StringFormatter.chainBackground(textView1, StringFormatter.chainBackground(textView2, StringFormatter.chainBackground(textView3, StringFormatter.chainBackground(textView4, StringFormatter.chainBackground(textView5, StringFormatter.chainBackground(textView6, StringFormatter.chainBackground(textView7, videoPlayerActivity.getResources().getDrawable(R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_selected_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg);
        textView.setBackground(option6);
        return;
      case 6:
        n = VideoPlayerActivity.DEFAULT_ZERO;
        videoPlayerActivity.setPlaybackSpeed(0.75f);
        // Index 6 puts the selected id on textView2's call (option6), whose result goes into the
        // outermost call, textView1 (option7).
        Drawable option7 = StringFormatter.chainBackground(textView1, StringFormatter.chainBackground(textView2, StringFormatter.chainBackground(textView3, StringFormatter.chainBackground(textView4, StringFormatter.chainBackground(textView5, StringFormatter.chainBackground(textView6, StringFormatter.chainBackground(textView7, videoPlayerActivity.getResources().getDrawable(R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_selected_bg), videoPlayerActivity, R.drawable.speed_option_bg);
        textView.setBackground(option7);
        return;
      default:
        n = VideoPlayerActivity.DEFAULT_ZERO;
        // Reached for index 7 and for any out-of-range value, so 8 or -1 also set 0.5f and build
        // this same chain.
        videoPlayerActivity.setPlaybackSpeed(0.5f);
        // Here R.drawable.speed_option_selected_bg sits only in the outermost call, whose result
        // goes to option8.
        Drawable option8 = StringFormatter.chainBackground(textView1, StringFormatter.chainBackground(textView2, StringFormatter.chainBackground(textView3, StringFormatter.chainBackground(textView4, StringFormatter.chainBackground(textView5, StringFormatter.chainBackground(textView6, StringFormatter.chainBackground(textView7, videoPlayerActivity.getResources().getDrawable(R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_bg), videoPlayerActivity, R.drawable.speed_option_selected_bg);
        textView.setBackground(option8);
        return;
    }
  }

}
