/*
 * After each lift in ScratchView, copies the cover bitmap's pixels into the view's shared pixel
 * array on a worker thread. It counts the pixels that are exactly zero, as CLEAR leaves them, and
 * turns the count into a rounded percentage. That percentage is published as progress. The result
 * tells whether it meets the view's threshold, and both are written back to the view on the main
 * thread.
 */
package com.alritix.android.view.paint;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.Arrays;

/**
 *
 * Counts the percentage of transparent pixels and marks the view finished
 * when the threshold is reached.
 *
 */
public final class ScratchTask extends AsyncTask {
    final ScratchView scratchView;

    @Override
    public Object doInBackground(Object[] params) {
        Integer[] sizes = (Integer[]) params;
        Integer size = sizes[0];
        // A missing size counts as 0, which leaves nothing to count, so no progress is published
        // and percent stays 0.
        int width = size != null ? size.intValue() : 0;
        size = sizes[1];
        int height = size != null ? size.intValue() : 0;
        Bitmap bitmap = ScratchView.getScratchBitmap(this.scratchView);
        if (bitmap != null) {
            bitmap.getPixels(ScratchView.getPixels(this.scratchView),
                    0,
                    width,
                    0,
                    0,
                    width,
                    height);
        }

        int percent = 0;
        float count = 0;
        float operationCount = (float) (width * height);

        for (int i = 0; i < operationCount; ++i) {
            int[] pixels = ScratchView.getPixels(this.scratchView);
            if (pixels != null && pixels[i] == 0) ++count;
        }

        if (count >= (float) 0 && operationCount > (float) 0) {
            // For example, a 200x100 view with 14,100 cleared pixels gives 70.5, which rounds to
            // 71 and meets the default threshold of 70.
            percent = Math.round(count * (float) 100 / operationCount);
            publishProgress(new Integer[]{percent});
        }

        return percent >= ScratchView.getThreshold(this.scratchView);
    }

    @Override
    public void onPostExecute(Object result) {
        Boolean reached = (Boolean) result;
        super.onPostExecute(reached);
        // finished is set only when the threshold was reached and it is not already set.
        if (Boolean.TRUE.equals(reached) && !ScratchView.isFinished(this.scratchView))
            ScratchView.setFinished(this.scratchView, true);
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        Integer[] progressValues = (Integer[]) values;
        super.onProgressUpdate(Arrays.copyOf(progressValues, progressValues.length));
        Number value = progressValues[0];
        if (value != null) {
            int progress = value.intValue();
            ScratchView.setProgress(this.scratchView, progress);
        }
    }

    ScratchTask(ScratchView view) {
        super();
        this.scratchView = view;
    }
}
