/*
 * Eases animation progress by looking it up in a table of samples spread evenly over 0 to 1 and
 * blending the two nearest entries. Subclasses supply the table, and inputs at or beyond either
 * end return exactly 0 or 1.
 */
package com.brasarel.mohuanshow.view.loading;

import android.view.animation.Interpolator;

abstract class LookupTableInterpolator implements Interpolator {

    private final float[] values;

    private final float step;

    public LookupTableInterpolator(float[] values) {
        this.values = values;
        // Gap between samples, so the table needs at least two entries; with five entries step is
        // 0.25.
        this.step = 1.0f / (values.length - 1);
    }

    // Linear interpolation between the two table entries surrounding the input
    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        } else if (input <= 0.0F) {
            return 0.0F;
        } else {

            // Example with five entries and input 0.6: index is min(2, 3) = 2. The min keeps index
            // + 1 inside the table.
            int index = Math.min((int) ((float) (this.values.length - 1) * input), this.values.length - 2);

            // Position within the gap: (0.6 - 0.5) / 0.25 = 0.4, so the result is values[2] plus
            // 0.4 of the way to values[3].
            float fraction = (input - (float) index * this.step) / this.step;

            return this.values[index] + fraction * (this.values[index + 1] - this.values[index]);

        }
    }
}
