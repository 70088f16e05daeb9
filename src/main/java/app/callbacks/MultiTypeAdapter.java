/*
 * One RecyclerView adapter serves five list kinds, fixed once by the constructor through viewType:
 * question-number squares for a live test (0), paged comments with a loading row (1), class
 * banners on the home screen (2), paged notifications (3), and course plans (4, handled by the
 * default branches). getItemViewType, onCreateViewHolder and onBindViewHolder each switch on
 * viewType first, so the holder created for a kind is the one cast back when binding. During
 * binding, host is cast back to the screen type its constructor received, and bind reads its state
 * or calls it for paging. The items field is the caller's list itself, assigned without copying.
 */
package app.callbacks;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanetix.brateria.R;
import com.quanetix.brateria.live_test.LiveTestActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.courses.CommentHolder;
import app.courses.DeferredCallback;
import app.courses.PlanClickListener;
import app.courses.PlanHolder;
import app.courses.ProgressItemHolder;
import app.courses.ShimmerHolder;
import app.courses.TitleSubtitleHolder;
import app.home.HomeFragment;
import app.brateria.listeners.LiveCommentsPager;
import app.model.ClassModel;
import app.model.CommentModel;
import app.model.CoursePlan;
import app.model.NotificationModel;
import app.ui.NotificationListener;
import pricing.PriceFormatter;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import repository.CouponRepository;

public final class MultiTypeAdapter extends RecyclerView.Adapter {
  // Selects which of the lists this adapter shows.
  public final int viewType;
  /**
   * Set only by the typed constructors and cast per kind in bind, so a kind that reads host needs
   * the matching constructor; the (list, int) constructor leaves it null unless it is assigned
   * later.
   */
  public Object host;
  /**
   * Element type depends on viewType: Integer for 0, CommentModel or null for 1, ClassModel for 2,
   * NotificationModel for 3, CoursePlan otherwise; its size is the row count.
   */
  public final ArrayList items;

  public MultiTypeAdapter(HomeFragment host, ArrayList items) {
    viewType = 2;
    this.items = items;
    this.host = host;
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    switch(viewType) {
      case 1:
      case 2:
      case 3:
      case 4:
        return position;
      default:
        return super.getItemId(position);
    }
  }

  @Override
  public final int getItemViewType(int position) {
    switch(viewType) {
      case 0:
        return position;
      case 1:
        // A null entry stands for the loading row.
        return items.get(position) == null ? 1 : 0;
      case 2:
        return 0;
      case 3:
        return position;
      default:
        return 0;
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ArrayList items = this.items;
    switch(viewType) {
      case 0: {
        ItemHolder h = (ItemHolder)holder;
        // The map key is the item's value as text, not the position, while the label subtracts
        // 1000, so item 1005 shows "5" but is looked up as "1005".
        String pos = String.valueOf(items.get(position));
        h.title.setText(String.valueOf(((Integer)items.get(position)).intValue()-1000));
        int position_value = ((Integer)items.get(position)).intValue()-1000;
        TextView title = h.title;
        // Only labels above 9, such as item 1010, get 16 px left and right and 14 px top and
        // bottom padding.
        if(position_value > 9) {
          h.title.setPadding(16, 14, 16, 14);
        }
        // Colours reflect both maps as they are at bind time, so a change in either map appears
        // only once the row is bound again.
        LiveTestActivity activity = (LiveTestActivity)host;
        // Both maps hold the key gives blue, pending only gives red, response only gives the third
        // drawable; with neither, the layout's own background and text colour are restored.
        if(activity.pendingMap.containsKey(pos) && activity.responseMap.containsKey(pos)) {
          title.setBackgroundResource(R.drawable.square_blue);
          h.title.setTextColor(Color.WHITE);
        }
        else {
          if(activity.pendingMap.containsKey(pos)) {
            title.setBackgroundResource(R.drawable.square_red);
            h.title.setTextColor(Color.WHITE);
          }
          else {
            if(activity.responseMap.containsKey(pos)) {
              title.setBackgroundResource(R.drawable.square_green);
              h.title.setTextColor(Color.WHITE);
            }
            else {
              // Reads the original look saved by onCreateViewHolder; without it a recycled square
              // would keep a colour from an earlier bind.
              Object[] defaults = (Object[])title.getTag(R.id.text_view_item);
              title.setBackground((Drawable)defaults[0]);
              h.title.setTextColor((ColorStateList)defaults[1]);
            }
          }
        }
        title.setOnClickListener(new ClickHandler(0, this, h));
        return;
      }
      case 1:
        if(holder.getItemViewType() == 0) {
          CommentHolder commentHolder = (CommentHolder)holder;
          int adapterPosition = holder.getAdapterPosition();
          CommentModel comment = (CommentModel)items.get(adapterPosition);
          // Ask for the next page shortly before the end is reached.
          if(adapterPosition == items.size() - 4) {
            ((LiveCommentsPager)host).onLoadMore();
          }
          String name = comment.getName();
          commentHolder.nameText.setText(name);
          Long time = comment.getTime();
          // The Long is unboxed, so a null time throws; the output is time of day only, such as
          // "3:05 PM".
          String formattedTime = new SimpleDateFormat("h:mm a", Locale.US).format(new Date(time.longValue()));
          commentHolder.timeText.setText(formattedTime);
          commentHolder.commentText.setText(comment.getComment());
        }
        return;
      case 2:
        if(holder.getItemViewType() == 0) {
          ShimmerHolder classHolder = (ShimmerHolder)holder;
          ClassModel model = (ClassModel)items.get(position);
          HomeFragment fragment = (HomeFragment)host;
          String imageUrl = model.getImageUrl();
          ImageView imageView = classHolder.thumbnail;
          // The thumbnail becomes a square of screenWidth / 2.5 truncated to int, so 1080 gives
          // 432 by 432; with no URL the view keeps its existing size.
          if(imageUrl != null && !model.getImageUrl().isEmpty()) {
            imageView.getLayoutParams().height = (int)(fragment.screenWidth / 2.5);
            imageView.getLayoutParams().width = (int)(fragment.screenWidth / 2.5);
          }
          // Glide shows the placeholder while loading and calls the listener when the load ends.
          // Any exception raised while building the request is swallowed, so the click handler
          // below is still attached.
          try {
            ((com.bumptech.glide.RequestBuilder)com.bumptech.glide.Glide.with(imageView.getContext()).load(model.getImageUrl())
                .placeholder(R.drawable.placeholder)).listener(new DeferredCallback(fragment, classHolder, model, 12)).into(imageView);
          }
          catch(Exception e) {
            // image loading failures are ignored
          }
          ClickHandler clickHandler = new ClickHandler(17, fragment, model);
          classHolder.itemView.setOnClickListener(clickHandler);
        }
        return;
      case 3: {
        TitleSubtitleHolder notificationHolder = (TitleSubtitleHolder)holder;
        NotificationModel notification = (NotificationModel)items.get(position);
        // Ask for the next page shortly before the end is reached.
        if(position == items.size() - 5) {
          ((NotificationListener)host).onLoadMore();
        }
        String msg = notification.getMsg();
        notificationHolder.title.setText(msg);
        long time = notification.getTime();
        // java.sql.Date is a java.util.Date subclass built from the epoch milliseconds, shown as
        // time, weekday and full date.
        String formattedTime = new SimpleDateFormat("h:mm a EEE, d MMM yyyy", Locale.US)
            .format(new java.sql.Date(time));
        notificationHolder.subtitle.setText(formattedTime);
        return;
      }
      default: {
        PlanHolder planHolder = (PlanHolder)holder;
        CoursePlan plan = (CoursePlan)items.get(position);
        int sdk = Build.VERSION.SDK_INT;
        TextView descriptionText = planHolder.descriptionText;
        // The flag form of Html.fromHtml exists from Android N; older versions use the
        // single-argument form.
        if(sdk >= Build.VERSION_CODES.N) {
          descriptionText.setText(Html.fromHtml(plan.getDescription(), Html.FROM_HTML_MODE_LEGACY));
        }
        else {
          descriptionText.setText(Html.fromHtml(plan.getDescription()));
        }
        String name = plan.getName();
        planHolder.nameText.setText(name);
        // Both prices go through PriceFormatter as their string form.
        String mrp = PriceFormatter.format(String.valueOf(plan.getMrp()));
        planHolder.mrpText.setText(mrp);
        String price = PriceFormatter.format(String.valueOf(plan.getPrice()));
        planHolder.priceText.setText(price);
        if(plan.getMedium() != null) {
          planHolder.mediumText.setText(plan.getMedium());
        }
        int months = plan.getPlan();
        TextView validityText = planHolder.validityText;
        // One month reads "30 days"; any other value, including 0, reads as months, so 6 gives
        // "Validity: 6 months".
        if(months == 1) {
          validityText.setText("Validity: 30 days");
        }
        else {
          validityText.setText("Validity: " + plan.getPlan() + " months");
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Eight values are four corner x/y radius pairs, all 20 px, rounding every corner equally.
        drawable.setCornerRadii(new float[]{20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F});
        // Color.parseColor throws IllegalArgumentException on a code it cannot parse, which would
        // stop this bind.
        drawable.setColor(Color.parseColor(plan.getBackColorCode()));
        planHolder.card.setBackground(drawable);
        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setShape(GradientDrawable.RECTANGLE);
        buttonDrawable.setCornerRadii(new float[]{20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F});
        buttonDrawable.setColor(Color.parseColor(plan.getBtnBackColorCode()));
        View buyButton = planHolder.buyButton;
        buyButton.setBackground(buttonDrawable);
        // Details and buy taps share one listener class, told apart by the last argument, 0 or 1.
        PlanClickListener detailsListener = new PlanClickListener(this, plan, 0);
        planHolder.detailsView.setOnClickListener(detailsListener);
        buyButton.setOnClickListener(new PlanClickListener(this, plan, 1));
        return;
      }
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    switch(viewType) {
      case 0: {
        View view = CouponRepository.inflate(parent, R.layout.show_question_item, parent, false);
        ItemHolder viewObject = new ItemHolder(view);
        viewObject.title = view.findViewById(R.id.text_view_item);
        // Saves the layout's original background and text colours, keyed by the view's own id, so
        // bind can restore uncoloured squares.
        viewObject.title.setTag(R.id.text_view_item, new Object[]{viewObject.title.getBackground(), viewObject.title.getTextColors()});
        return viewObject;
      }
      case 1: {
        RecyclerView.ViewHolder viewHolder;
        if(type != 0) {
          if(type != 1) {
            viewHolder = null;
          }
          else {
            View view = CouponRepository.inflate(parent, R.layout.row_progress, parent, false);
            ProgressItemHolder progressHolder = new ProgressItemHolder(view);
            viewHolder = progressHolder;
            progressHolder.loadingView = view;
            ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
          }
        }
        else {
          View view = CouponRepository.inflate(parent, R.layout.row_comment, parent, false);
          viewHolder = new CommentHolder(view);
        }
        return viewHolder;
      }
      case 2: {
        View view = CouponRepository.inflate(parent, R.layout.row_banner, parent, false);
        return new ShimmerHolder(view);
      }
      case 3: {
        View view = CouponRepository.inflate(parent, R.layout.row_title_subtitle, parent, false);
        return new TitleSubtitleHolder(view);
      }
      default: {
        PlanHolder planHolder;
        if(type != 0) {
          planHolder = null;
        }
        else {
          View view = CouponRepository.inflate(parent, R.layout.row_plan, parent, false);
          planHolder = new PlanHolder(view);
        }
        return planHolder;
      }
    }
  }

  /**
   * Generic constructor taking the kind by number and leaving host null; for kind 3 it obtains the
   * Firebase root reference and current user without keeping either.
   */
  public MultiTypeAdapter(ArrayList items, int viewType) {
    this.viewType = viewType;
    if(viewType == 3) {
      FirebaseDatabase.getInstance().getReference();
      FirebaseAuth.getInstance().getCurrentUser();
    }
    this.items = items;
  }

  /**
   * Selects the course plan list (4); its bind passes this adapter, not host, to the plan
   * listeners.
   */
  public MultiTypeAdapter(AppCompatActivity host, ArrayList items) {
    viewType = 4;
    new Handler();
    this.host = host;
    this.items = items;
  }

  /**
   * Selects question squares (0); host must supply the pendingMap and responseMap read in bind.
   */
  public MultiTypeAdapter(LiveTestActivity host, ArrayList items) {
    viewType = 0;
    this.host = host;
    this.items = items;
  }
}
