/*
 * Single Property subclass whose type byte selects what set and get touch: view bounds, either
 * staged through a PendingPosition or written straight to a View, five animation-state types, a
 * SwitchCompat thumb position, transition alpha, and clip bounds for any other type. The fraction
 * setters of the state types rebuild segment positions and colors and then redraw. The
 * completeEndFraction setters only store a value, which the matching fraction setter reads on its
 * next call. get mirrors set for every type except bounds types 0 to 4, which return null.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

public final class TargetProperty extends Property {
    /**
     * Fixed at construction; it picks the branch in both set and get.
     */
    public final byte type;

    public TargetProperty(Class clazz, String name, byte type) {
        super(clazz, name);
        this.type = type;
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // Types 0 and 1 each stage one corner and count their calls, and bounds are
                // applied only when both counts match. A top-left set followed by a bottom-right
                // set (counts 1 and 1) applies all four edges once and resets both counts to 0.
                PendingPosition pendingPosition = (PendingPosition) obj;
                PointF pointF = (PointF) obj2;
                pendingPosition.left = Math.round(pointF.x);
                int round = Math.round(pointF.y);
                pendingPosition.top = round;
                int i = pendingPosition.topLeftCalls + 1;
                pendingPosition.topLeftCalls = i;
                if (pendingPosition.bottomRightCalls == i) {
                    ViewUtils.setLeftTopRightBottom(pendingPosition.view, pendingPosition.left, round, pendingPosition.right, pendingPosition.bottom);
                    pendingPosition.topLeftCalls = 0;
                    pendingPosition.bottomRightCalls = 0;
                    return;
                }
                return;
            case 1:
                PendingPosition pendingPosition2 = (PendingPosition) obj;
                PointF pointF2 = (PointF) obj2;
                pendingPosition2.right = Math.round(pointF2.x);
                int round2 = Math.round(pointF2.y);
                pendingPosition2.bottom = round2;
                int i2 = pendingPosition2.bottomRightCalls + 1;
                pendingPosition2.bottomRightCalls = i2;
                if (pendingPosition2.topLeftCalls == i2) {
                    ViewUtils.setLeftTopRightBottom(pendingPosition2.view, pendingPosition2.left, pendingPosition2.top, pendingPosition2.right, round2);
                    pendingPosition2.topLeftCalls = 0;
                    pendingPosition2.bottomRightCalls = 0;
                    return;
                }
                return;
            case 2:
                View view = (View) obj;
                PointF pointF3 = (PointF) obj2;
                // Moves only the bottom-right corner; left and top stay.
                ViewUtils.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(pointF3.x), Math.round(pointF3.y));
                return;
            case 3:
                View view2 = (View) obj;
                PointF pointF4 = (PointF) obj2;
                // Moves only the top-left corner; right and bottom stay, so the view resizes.
                ViewUtils.setLeftTopRightBottom(view2, Math.round(pointF4.x), Math.round(pointF4.y), view2.getRight(), view2.getBottom());
                return;
            case 4:
                View view3 = (View) obj;
                PointF pointF5 = (PointF) obj2;
                // Moves the view and keeps its size: point (10.4, 20.6) gives left 10, top 21,
                // right 10 + width and bottom 21 + height.
                int round3 = Math.round(pointF5.x);
                int round4 = Math.round(pointF5.y);
                ViewUtils.setLeftTopRightBottom(view3, round3, round4, view3.getWidth() + round3, view3.getHeight() + round4);
                return;
            case 5:
                SpinnerState spinnerState = (SpinnerState) obj;
                spinnerState.animationFraction = (Float) obj2;
                // The fraction is scaled to an integer step count with truncation: 0.25 gives
                // 1350.
                int i3 = (int) (spinnerState.animationFraction * 5400.0f);
                Easing easing = spinnerState.interpolator;
                ArrayList arrayList = (ArrayList) spinnerState.activeIndicators;
                Segment segment = (Segment) arrayList.get(0);
                // Base arc: at fraction 0.25, f is 380, so start is 360 and end is 380 before the
                // per-step additions.
                float f = spinnerState.animationFraction * 1520.0f;
                segment.start = -20.0f + f;
                segment.end = f;
                // Each of the four steps adds 250 times its eased fraction to end and to start,
                // using separate expand and collapse delays and a window of 667.
                for (int i4 = 0; i4 < 4; i4++) {
                    float computeFraction = BroadcastReceiverHelper.computeFraction(i3, SpinnerState.EXPAND_DELAYS[i4], 667);
                    float f3 = segment.end;
                    segment.end = (easing.getInterpolation(computeFraction) * 250.0f) + f3;
                    float computeFraction2 = BroadcastReceiverHelper.computeFraction(i3, SpinnerState.COLLAPSE_DELAYS[i4], 667);
                    float f4 = segment.start;
                    segment.start = (easing.getInterpolation(computeFraction2) * 250.0f) + f4;
                }
                float f5 = segment.start;
                float f2 = segment.end;
                float f6 = spinnerState.completeEndFraction;
                // start is pulled toward end by completeEndFraction, then both are divided by 360.
                // Start 400, end 500 and completeEndFraction 0.5 give start 450/360 = 1.25 and end
                // 500/360 ≈ 1.39.
                float f7 = (((f2 - f5) * f6) + f5) / 360.0f;
                segment.start = f7;
                segment.end = f2 / 360.0f;
                // Only the first step whose fade fraction lies strictly between 0 and 1 recolors
                // segment 0, blending color (step + offset) mod n toward the next color. With 4
                // colors, offset 2 and step 3 it blends colors 1 and 2.
                for (int i5 = 0; i5 < 4; i5++) {
                    float computeFraction3 = BroadcastReceiverHelper.computeFraction(i3, SpinnerState.FADE_IN_DELAYS[i5], 333);
                    if (computeFraction3 > 0.0f && computeFraction3 < 1.0f) {
                        int i6 = i5 + spinnerState.colorIndexOffset;
                        int[] iArr = spinnerState.spec.indicatorColors;
                        int length = i6 % iArr.length;
                        int length2 = (length + 1) % iArr.length;
                        ((Segment) arrayList.get(0)).color = ColorUtils.blend(easing.getInterpolation(computeFraction3), iArr[length], iArr[length2]);
                        break;
                    }
                }
                ((AnimatedDrawable) spinnerState.drawable).invalidateSelf();
                return;
            case 6:
                ((SpinnerState) obj).completeEndFraction = (Float) obj2;
                return;
            case 7:
                SweepState sweepState = (SweepState) obj;
                sweepState.animationFraction = (Float) obj2;
                // Scaled to a step count by 6000. Rotation is fraction × 1080 plus 90 per step,
                // weighted by that step's eased fraction over a window of 500.
                int i7 = (int) (sweepState.animationFraction * 6000.0f);
                TimeInterpolator timeInterpolator = sweepState.interpolator;
                ArrayList arrayList2 = (ArrayList) sweepState.activeIndicators;
                Segment segment2 = (Segment) arrayList2.get(0);
                float f8 = sweepState.animationFraction * 1080.0f;
                int[] iArr2 = SweepState.STEP_DELAYS;
                float f9 = 0.0f;
                for (int i8 : iArr2) {
                    f9 += timeInterpolator.getInterpolation(BroadcastReceiverHelper.computeFraction(i7, i8, 500)) * 90.0f;
                }
                segment2.rotation = f8 + f9;
                // Extent is the eased fraction with delay 0 minus the eased fraction with delay
                // 3000, both over 3000, mapped between the two EXTENT_RANGE values.
                float interpolation2 = timeInterpolator.getInterpolation(BroadcastReceiverHelper.computeFraction(i7, 0, 3000)) - timeInterpolator.getInterpolation(BroadcastReceiverHelper.computeFraction(i7, 3000, 3000));
                segment2.start = 0.0f;
                float[] fArr = SweepState.EXTENT_RANGE;
                float extent = AnimProperty.lerp(fArr[0], fArr[1], interpolation2);
                segment2.end = extent;
                float f11 = sweepState.completeEndFraction;
                // A positive completeEndFraction shortens the arc: extent 0.8 with 0.25 gives end
                // 0.6; at 0 the extent is used as is.
                if (f11 > 0.0f) {
                    segment2.end = (1.0f - f11) * extent;
                }
                // Unlike the spinner, this color window includes 0 and 1 and is 100 long; the
                // first matching step wins.
                for (int i9 = 0; i9 < iArr2.length; i9++) {
                    float computeFraction5 = BroadcastReceiverHelper.computeFraction(i7, iArr2[i9], 100);
                    if (computeFraction5 >= 0.0f && computeFraction5 <= 1.0f) {
                        int i10 = i9 + sweepState.colorIndexOffset;
                        int[] iArr3 = sweepState.spec.indicatorColors;
                        int i11 = i10 % iArr3.length;
                        int i12 = (i11 + 1) % iArr3.length;
                        float interpolation3 = timeInterpolator.getInterpolation(computeFraction5);
                        ((Segment) arrayList2.get(0)).color = ColorUtils.blend(interpolation3, iArr3[i11], iArr3[i12]);
                        break;
                    }
                }
                ((AnimatedDrawable) sweepState.drawable).invalidateSelf();
                return;
            case 8:
                ((SweepState) obj).completeEndFraction = (Float) obj2;
                return;
            case 9:
                BarState barState = (BarState) obj;
                float floatValue = (Float) obj2;
                // Redraws only when the value changes, so setting the same fraction again does
                // nothing.
                if (barState.fraction != floatValue) {
                    barState.fraction = floatValue;
                    barState.invalidateSelf();
                    return;
                }
                return;
            case 10:
                DotState dotState = (DotState) obj;
                dotState.animationFraction = (Float) obj2;
                // Three segments tile 0 to 1: segment 0 ends where segment 1 starts, and segment 1
                // ends where segment 2 starts, so activeIndicators needs at least three entries.
                int i13 = (int) (dotState.animationFraction * 333.0f);
                ArrayList arrayList3 = (ArrayList) dotState.activeIndicators;
                ((Segment) arrayList3.get(0)).start = 0.0f;
                float computeFraction6 = BroadcastReceiverHelper.computeFraction(i13, 0, 667);
                Easing dotEasing = dotState.interpolator;
                float interpolation4 = dotEasing.getInterpolation(computeFraction6);
                ((Segment) arrayList3.get(0)).end = interpolation4;
                ((Segment) arrayList3.get(1)).start = interpolation4;
                // The second boundary eases the same fraction shifted by a fixed offset.
                float interpolation5 = dotEasing.getInterpolation(computeFraction6 + 0.49925038f);
                ((Segment) arrayList3.get(1)).end = interpolation5;
                ((Segment) arrayList3.get(2)).start = interpolation5;
                ((Segment) arrayList3.get(2)).end = 1.0f;
                // When a color change is pending and the middle segment has not reached 1, colors
                // shift one segment toward the end and the spec color at colorIndex enters segment
                // 0. The flag is then cleared, so this happens once per change.
                if (dotState.colorDirty && ((Segment) arrayList3.get(1)).end < 1.0f) {
                    ((Segment) arrayList3.get(2)).color = ((Segment) arrayList3.get(1)).color;
                    ((Segment) arrayList3.get(1)).color = ((Segment) arrayList3.get(0)).color;
                    ((Segment) arrayList3.get(0)).color = dotState.spec.indicatorColors[dotState.colorIndex];
                    dotState.colorDirty = false;
                }
                ((AnimatedDrawable) dotState.drawable).invalidateSelf();
                return;
            case 11:
                WaveState waveState = (WaveState) obj;
                waveState.animationFraction = (Float) obj2;
                int i14 = (int) (waveState.animationFraction * 1800.0f);
                Interpolator[] interpolatorArr = waveState.interpolators;
                ArrayList arrayList4 = (ArrayList) waveState.activeIndicators;
                // Segment i reads delay, duration and interpolator at index 2i for its start and
                // 2i + 1 for its end, so segment 1 uses entries 2 and 3. Both results are clamped
                // to 0..1, and the arrays need 2 × size entries.
                for (int i15 = 0; i15 < arrayList4.size(); i15++) {
                    Segment segment3 = (Segment) arrayList4.get(i15);
                    int[] iArr4 = WaveState.DELAYS;
                    int i16 = i15 * 2;
                    int i17 = iArr4[i16];
                    int[] iArr5 = WaveState.DURATIONS;
                    float computeFraction7 = BroadcastReceiverHelper.computeFraction(i14, i17, iArr5[i16]);
                    segment3.start = BuildFlags.clamp(interpolatorArr[i16].getInterpolation(computeFraction7), 0.0f, 1.0f);
                    int i18 = i16 + 1;
                    float computeFraction8 = BroadcastReceiverHelper.computeFraction(i14, iArr4[i18], iArr5[i18]);
                    segment3.end = BuildFlags.clamp(interpolatorArr[i18].getInterpolation(computeFraction8), 0.0f, 1.0f);
                }
                // A pending color change paints every segment the same spec color and clears the
                // flag.
                if (waveState.colorDirty) {
                    for (Object item : arrayList4) {
                        ((Segment) item).color = waveState.spec.indicatorColors[waveState.colorIndex];
                    }
                    waveState.colorDirty = false;
                }
                ((AnimatedDrawable) waveState.drawable).invalidateSelf();
                return;
            case 12:
                ((SwitchCompat) obj).setThumbPosition(((Float) obj2).floatValue());
                return;
            case 13:
                ViewUtils.IMPL.setTransitionAlpha((View) obj, ((Float) obj2).floatValue());
                return;
            default:
                ((View) obj).setClipBounds((Rect) obj2);
                return;
        }
    }

    @Override // android.util.Property
    public final Object get(Object obj) {
        switch (this.type) {
            case 0:
            // Bounds types have no readable value.
            case 1:
            case 2:
            case 3:
            case 4:
                return null;
            case 5:
                return ((SpinnerState) obj).animationFraction;
            case 6:
                return ((SpinnerState) obj).completeEndFraction;
            case 7:
                return ((SweepState) obj).animationFraction;
            case 8:
                return ((SweepState) obj).completeEndFraction;
            case 9:
                // BarState is read through its getter rather than a field.
                return ((BarState) obj).getFraction();
            case 10:
                return ((DotState) obj).animationFraction;
            case 11:
                return ((WaveState) obj).animationFraction;
            case 12:
                return ((SwitchCompat) obj).mThumbPosition;
            case 13:
                return ViewUtils.IMPL.getTransitionAlpha((View) obj);
            default:
                return ((View) obj).getClipBounds();
        }
    }
}
