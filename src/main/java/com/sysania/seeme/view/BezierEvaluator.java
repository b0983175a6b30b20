/*
 * Computes points on a cubic Bezier curve for a property animator. The two control points are
 * fixed at construction, and each frame passes a fraction plus the start and end points to
 * evaluate, which returns a new PointF.
 */
package com.sysania.seeme.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Evaluates a cubic Bezier curve between the start and end values using two control points.
 */

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1, pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float t = 1.0f - fraction;
        // A fresh PointF is built on each call, so points returned earlier are not altered by
        // later frames.
        PointF pointF = new PointF();

        // The four weights sum to 1. For example, at fraction 0.5, t is 0.5 and the weights are
        // 0.125, 0.375, 0.375 and 0.125.
        pointF.x = t * t * t * startValue.x + 3 * t * t * fraction * pointF1.x + 3 * t * fraction * fraction * pointF2.x + fraction * fraction * fraction * endValue.x;
        pointF.y = t * t * t * startValue.y + 3 * t * t * fraction * pointF1.y + 3 * t * fraction * fraction * pointF2.y + fraction * fraction * fraction * endValue.y;

        return pointF;
    }
}
