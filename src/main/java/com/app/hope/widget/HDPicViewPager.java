/*
 * Hosts a ViewPager filling the whole view, plus a 20dp strip along the bottom that holds a
 * centered row of dot indicators. Callers first pass either a list of ImageViews (type 1) or
 * ViewGroups (type 2), then call setup(), which builds one dot per page and attaches the adapter
 * and page listener; setup reads the chosen list, so the setters must come first. While the user
 * drags, the page listener records the drag direction in the shared
 * left/right/isScrolling/lastValue fields and reports it to the ChangeViewCallback once the pager
 * settles. On each page change it also moves the selected dot.
 */
package com.app.hope.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.hope.R;
import com.app.hope.utils.DensityUtils;

import java.util.ArrayList;

public class HDPicViewPager extends RelativeLayout {

  private Context mContext;

  private ViewPager mViewPager;
  private RelativeLayout mDotsLayout;
  private ArrayList<String> mTitles;

  /**
   * Selects the page source: 1 uses mImages, 2 uses mViewGroups, and any other value gives setup
   * zero dots.
   */
  private int mType = 1;
  private ArrayList<ImageView> mImages;
  private ArrayList<ViewGroup> mViewGroups;
  private ArrayList<View> mDots;
  private int mCurrentPos;

  /**
   * Direction flags written by onPageScrolled during a drag and cleared when settling starts;
   * lastValue holds the previous positionOffsetPixels and is -1 before the first scroll callback.
   */
  private boolean left = false;
  private boolean right = false;
  private boolean isScrolling = false;
  private int lastValue = -1;

  private ChangeViewCallback changeViewCallback = null;

  public HDPicViewPager(Context context) {
    this(context, null);
  }

  public HDPicViewPager(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HDPicViewPager(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public void setImages(ArrayList<ImageView> images) {
    this.mImages = images;
  }

  public void setViewGroups(ArrayList<ViewGroup> viewGroups) {
    this.mViewGroups = viewGroups;
  }

  public void setTitles(ArrayList<String> titles) {
    this.mTitles = titles;
  }

  public void setType(int type) {
    this.mType = type;
  }

  private void init(Context context) {
    mContext = context;
    mDots = new ArrayList<>();

    RelativeLayout content = new RelativeLayout(mContext);
    RelativeLayout.LayoutParams contentLp =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 20));
    contentLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    content.setLayoutParams(contentLp);
    // This padding is 40 raw pixels, not converted from dp like the strip height.
    content.setPadding(40, 0, 0, 0);

    mDotsLayout = new RelativeLayout(mContext);
    RelativeLayout.LayoutParams dotsLp =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dotsLp.addRule(RelativeLayout.CENTER_VERTICAL);
    dotsLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    mDotsLayout.setLayoutParams(dotsLp);
    content.addView(mDotsLayout);

    mViewPager = new ViewPager(mContext);
    RelativeLayout.LayoutParams pagerLp =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mViewPager.setLayoutParams(pagerLp);
    addView(mViewPager);

    addView(content);

    // Returning false leaves the event to the ViewPager, and touch listeners run before the
    // pager's own onTouchEvent, so on ACTION_UP the direction flags still hold this drag's values.
    mViewPager.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_UP:
            // mCurrentPos comes from onPageSelected; lifting the finger on page index 2 after a
            // move flagged as left jumps back to page 0.
            if (mCurrentPos == 2) {
              if (getMoveLeft()) {
                mViewPager.setCurrentItem(0);
              }
            }

            break;
        }
        return false;
      }
    });
  }

  public void setup() {

    int count = 0;
    if (mType == 1) {
      count = mImages.size();
    } else if (mType == 2) {
      count = mViewGroups.size();
    }

    if (mDotsLayout != null) {
      mDotsLayout.removeAllViews();
      mDots.clear();
    }
    for (int i = 0; i < count; i++) {
      ImageView view = new ImageView(mContext);
      // Dots get ids count+i. With count 3 the ids are 3, 4 and 5, and each RIGHT_OF rule points
      // at the previous dot. The first dot points at id 2, which no dot carries, so it stays at
      // the left edge.
      view.setId(count + i);
      view.setImageResource(R.drawable.dot_shape_unselected);

      RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      if (i != 0) {
        // Every dot after the first gets a left margin of R.dimen.gap.
        relativeLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.gap);
      }
      relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, count + i - 1);
      view.setLayoutParams(relativeLayoutParams);
      mDotsLayout.addView(view);
      mDots.add(view);
    }
    // Selection is drawn with a background, while the unselected look comes from the image
    // resource; onPageSelected swaps only the backgrounds.
    if (mDots.size() > 0) {
      mDots.get(0).setBackgroundResource(R.drawable.dot_shape_selected);
    }
    if (mTitles != null && mTitles.size() > 0) {

    }
    // The adapter reads mType and the lists on every call, so it sees whatever the fields hold at
    // that moment.
    mViewPager.setAdapter(new DataAdapter());
    mViewPager.setOnPageChangeListener(new PageChangeListener());



  }

  class PageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Starts at 0 to match the dot that setup marks as selected.
     */
    private int oldPosition = 0;

    @Override
    public void onPageScrollStateChanged(int state) {
      // isScrolling is true only while a finger is dragging, so offsets produced by settling or
      // setCurrentItem leave the flags unchanged.
      if (state == ViewPager.SCROLL_STATE_DRAGGING) {
        isScrolling = true;
      } else {
        isScrolling = false;
      }
      // Settling starts after the finger lifts. The callback gets this drag's direction, and then
      // the flags are cleared so the next drag starts fresh.
      if (state == ViewPager.SCROLL_STATE_SETTLING) {
        if (changeViewCallback != null)
          changeViewCallback.changeView(left, right);
        right = left = false;
      }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if (isScrolling) {
        // For example, if lastValue is 120 and the offset is 80, right is set; going from 80 to
        // 120 sets left instead.
        if (lastValue > positionOffsetPixels) {
          right = true;
          left = false;
        } else if (lastValue < positionOffsetPixels) {
          right = false;
          left = true;

        } else if (lastValue == positionOffsetPixels) {
          right = left = false;

        }
      }
      // This runs even when no drag is in progress, so the first comparison of the next drag uses
      // the latest offset.
      lastValue = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int pos) {

      if (changeViewCallback != null)
        changeViewCallback.getCurrentPageIndex(pos);
      mCurrentPos = pos;
      // Unmarks the old dot before marking the new one; if pos equals oldPosition, that dot ends
      // up selected.
      mDots.get(oldPosition).setBackgroundResource(R.drawable.dot_shape_unselected);
      mDots.get(pos).setBackgroundResource(R.drawable.dot_shape_selected);
      oldPosition = pos;
    }
  }

  class DataAdapter extends PagerAdapter {

    @Override
    public int getCount() {

      if (mType == 1) {
        return mImages.size();
      } else if (mType == 2) {
        return mViewGroups.size();
      }
      return -1;
    }

    @Override
    public int getItemPosition(Object object) {
      return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Each page is its own key, because instantiateItem returns the added view itself.
      return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {

      Object o = null;
      // Adds the stored view for this position to the pager and returns that same view as the page
      // key.
      if (mType == 1) {
        ((ViewPager) container).addView(mImages.get(position));
        o = mImages.get(position);
      } else if (mType == 2) {
        ((ViewPager) container).addView(mViewGroups.get(position));
        o = mViewGroups.get(position);
      }
      return o;
    }

    /**
     * Removes the view that instantiateItem returned for this page.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
      ((ViewPager) container).removeView((View) object);


    }

  }

  /**
   * These flags reflect the current drag only; they read false once settling has begun.
   */
  public boolean getMoveRight() {
    return right;
  }

  public boolean getMoveLeft() {
    return left;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  /**
   * changeView receives the drag direction when the pager begins settling; getCurrentPageIndex
   * receives each newly selected index before the dots update.
   */
  public interface ChangeViewCallback {

    void changeView(boolean left, boolean right);

    void getCurrentPageIndex(int index);

  }

  public void setChangeViewCallback(ChangeViewCallback callback) {
    changeViewCallback = callback;
  }
}
