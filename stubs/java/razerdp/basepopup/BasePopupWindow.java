// Stand-in for BasePopup 2.x (the served 3.x is AndroidX): a PopupWindow around the content view
// the subclass creates, shown at the centre of the screen or against an anchor view, with the
// gravity, background and animations the subclass sets.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private int popupGravity = Gravity.CENTER;
    private Animation showAnimation;
    private Animation dismissAnimation;

    public BasePopupWindow(Context context) {
        this.context = context;
        this.contentView = onCreateContentView();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8f000000")));
        popupWindow.setOutsideTouchable(true);
        showAnimation = onCreateShowAnimation();
        dismissAnimation = onCreateDismissAnimation();
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        popupWindow.setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        return this;
    }

    public BasePopupWindow setPopupFadeEnable(boolean enable) {
        popupWindow.setAnimationStyle(enable ? android.R.style.Animation_Dialog : 0);
        return this;
    }

    public BasePopupWindow setShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public BasePopupWindow setDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }

    public Animation getDefaultScaleAnimation() {
        return getDefaultScaleAnimation(true);
    }

    public Animation getDefaultScaleAnimation(boolean in) {
        Animation a = in ? new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                : new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(300);
        return a;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    /** A colour or drawable resource behind the popup; 0 leaves it clear. */
    public BasePopupWindow setBackground(int drawableRes) {
        popupWindow.setBackgroundDrawable(drawableRes == 0 ? new ColorDrawable(Color.TRANSPARENT) : context.getResources().getDrawable(drawableRes));
        return this;
    }

    public void showPopupWindow() {
        View root = decorView();
        if (root != null) {
            popupWindow.showAtLocation(root, popupGravity, 0, 0);
            animate(showAnimation);
        }
    }

    public void showPopupWindow(View anchor) {
        if ((popupGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - contentView.getMeasuredHeight());
        } else {
            popupWindow.showAsDropDown(anchor);
        }
        animate(showAnimation);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // The window is dismissed right after the dismiss animation starts, so that animation is
        // not seen to its end; BasePopup waits for the dismiss animation to finish before it
        // closes the window.
        animate(dismissAnimation);
        popupWindow.dismiss();
    }

    private void animate(Animation a) {
        if (a != null) {
            contentView.startAnimation(a);
        }
    }

    private View decorView() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : null;
    }
}
