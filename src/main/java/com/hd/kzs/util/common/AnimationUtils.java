/*
 * Builds two view animations. tada returns an unstarted animator that squeezes, enlarges and
 * wobbles a view. addToCartAnimation flies a small "1" badge from one view to another along a
 * curved path inside a RelativeLayout, then removes the badge and plays tada on the target.
 * Positions are read in window coordinates and made relative to the parent, so the start, stop and
 * parent views must already be laid out. The flight starts at once, and its end listener chains
 * the shake.
 */
package com.hd.kzs.util.common;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hd.kzs.R;

/**
 * Desc：动画工具类
 */
public class AnimationUtils {

    /**
     * @param view 执行动画的View
     * @param shakeFactor 摇晃因子
     * @param duration 持续时间 ms
     */
    public static ObjectAnimator tada(View view, float shakeFactor, int duration) {
        // Scale X dips to 0.8 in the first tenth, holds 1.5 from 30% to 90% of the duration and
        // returns to 1 at the end; scale Y follows the same shape with 1.3 as its peak.
        PropertyValuesHolder pvhScaleX =
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f), Keyframe
                        .ofFloat
                                (.1f, .8f), Keyframe.ofFloat(.2f, .9f), Keyframe.ofFloat(.3f, 1.5f),
                        Keyframe.ofFloat(.4f, 1.5f), Keyframe.ofFloat(.5f, 1.5f), Keyframe.ofFloat
                                (.6f, 1.5f), Keyframe.ofFloat(.7f, 1.5f), Keyframe.ofFloat(.8f, 1.5f),
                        Keyframe.ofFloat(.9f,
                                1.5f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhScaleY =
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f), Keyframe
                        .ofFloat(.1f, .8f), Keyframe.ofFloat(.2f, .8f), Keyframe.ofFloat(.3f, 1.3f),
                        Keyframe.ofFloat(.4f, 1.3f), Keyframe.ofFloat(.5f, 1.3f), Keyframe.ofFloat
                                (.6f, 1.3f),
                        Keyframe.ofFloat(.7f, 1.3f), Keyframe.ofFloat(.8f, 1.3f), Keyframe
                                .ofFloat(.9f, 1.3f), Keyframe.ofFloat
                                (1f, 1f));
        // Rotation starts and ends at 0, holds -4 times shakeFactor over the first fifth, then
        // alternates between +4 and -4 times shakeFactor every tenth; with shakeFactor 1 the swing
        // is 8 degrees peak to peak.
        PropertyValuesHolder pvhRotate =
                PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f), Keyframe
                        .ofFloat(.1f, -4f * shakeFactor), Keyframe
                        .ofFloat(.2f, -4f * shakeFactor), Keyframe
                        .ofFloat(.3f, 4f * shakeFactor), Keyframe.ofFloat(.4f, -4f * shakeFactor),
                        Keyframe.ofFloat(.5f, 4f * shakeFactor),
                        Keyframe.ofFloat(.6f, -4f * shakeFactor), Keyframe.ofFloat(.7f, 4f * shakeFactor),
                        Keyframe.ofFloat(.8f, -4f * shakeFactor), Keyframe.ofFloat(.9f, 4f * shakeFactor),
                        Keyframe.ofFloat(1f, 0f));
        // All three holders run together on one animator over duration milliseconds, and the
        // caller must start it.
        return ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[] {pvhScaleX, pvhScaleY, pvhRotate}).setDuration(duration);
    }

    /**
     * moveViewId is used as the badge's background resource, not as a view id.
     */
    public static void addToCartAnimation (final Context context, View startView, int moveViewId, final RelativeLayout parent, final View stopView) {
        // A fresh badge is added to parent on each call, so overlapping calls each animate their
        // own badge.
        final TextView goods = new TextView(context);
        goods.setText("1");
        goods.setTextColor(ContextCompat.getColor(context, R.color.base_black));
        goods.setGravity(Gravity.CENTER);
        goods.setBackgroundResource(moveViewId);
        // The badge gets its size from the x40 dimension and no positioning rules, so it starts at
        // the parent's default top-left spot and the path coordinates below can serve directly as
        // its translations.
        RelativeLayout.LayoutParams layPa = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.x40),
                context.getResources().getDimensionPixelOffset(R.dimen.x40));
        parent.addView(goods, layPa);


        //轨迹动画使用到的参数
        //父视图的位置，因为绘图使用的坐标是基于父视图的，不能直接用控件本身的左上角坐标
        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        //起始点的位置（左上角坐标+view宽高的一半）
        int[] startLoc = new int[2];
        startView.getLocationInWindow(startLoc);
        //终点的位置（左上角坐标+view宽度的三分之一）
        int[] endLoc = new int[2];
        stopView.getLocationInWindow(endLoc);
        // Example: a start view at window x 300 with width 100 in a parent at x 20 gives beginX
        // 300 - 20 + 50 = 330; the width is halved by integer division before conversion to float.
        float beginX = (startLoc[0] - parentLocation[0] + startView.getWidth() / 2);
        float beginY = (startLoc[1] - parentLocation[1] + startView.getHeight() / 2);
        // The end point lies a third of the way across the stop view, at its top edge with no
        // height offset.
        float endX = (endLoc[0] - parentLocation[0] + stopView.getWidth() / 3) ;
        float endY = (endLoc[1] - parentLocation[1]);
        //开始绘制贝塞尔曲线
        Path path = new Path();
        //移动到起始点（贝塞尔曲线的起点）
        path.moveTo(beginX, beginY);
        //使用二阶贝塞尔曲线：注意第一个起始坐标越大，贝塞尔曲线的横向距离就会越大，一般按照下面的式子取即可
        path.quadTo((beginX + endX) / 2f, beginY, endX, endY);
        //mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        // 如果是true，path会形成一个闭环
        final PathMeasure mPathMeasure = new PathMeasure(path, false);

        //★★★属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // The flight always takes 400 ms whatever the path length, so longer paths move faster.
        valueAnimator.setDuration(400);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        // One array is reused by every update to receive the point from getPosTan, which avoids an
        // allocation per frame.
        final float[] mCurrentPosition = new float[2];

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // The animated value is a distance along the path, from 0 to its full length,
                // which getPosTan turns into a point.
                float value = (Float) animation.getAnimatedValue();
                // ★★★★★获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[]tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距
                // 离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // ★★★★★移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });

        valueAnimator.start();
        //属性动画的监听器
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The badge is removed before the shake so that only the target view moves; the
                // shake uses factor 1 and lasts 1000 ms.
                parent.removeView(goods);

                ObjectAnimator objectAnimator = AnimationUtils.tada(stopView, 1f, 1000);
                objectAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
