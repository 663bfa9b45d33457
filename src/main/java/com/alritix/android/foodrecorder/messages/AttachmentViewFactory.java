/*
 * Builds a clickable attachment entry for a file path, with the file's type choosing the icon.
 * Images get a downscaled thumbnail decoded from the file itself, while videos and all other types
 * get fixed drawables. The result is an ImageTextButton created on the activity reached through
 * ActivityHolder, showing the file name in blue. Image buttons are capped on both sides to the
 * size from Dimens.percentOfWidth(0.75F), so the thumbnail keeps its aspect ratio.
 */
package com.alritix.android.foodrecorder.messages;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.alritix.android.app.ActivityHolder;
import com.alritix.android.app.ActivityHost;
import com.alritix.android.foodrecorder.Dimens;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.view.ImageTextButton;

import app.log.FileType;
import app.log.FileUtils;

import java.io.File;

public final class AttachmentViewFactory {
    public static final ImageTextButton createAttachmentView(String aFilePath) {
        // This limit is used both to choose the thumbnail sample factor and as the maximum width
        // and height of the image view.
        int widthInPixels = Dimens.instance
                .percentOfWidth(0.75F);
        FileType fileType = FileUtils.getFileType(aFilePath);
        ActivityHolder holder = ActivityHolder.getInstance();

        ActivityHost host = null;
        if(holder != null) {
            host = holder.getHost();
        }

        Activity activity = host.getActivity();

        Drawable drawable = null;
        switch(fileType) {
            case IMAGE_TYPE: {
                Resources resources = activity.getResources();
                /* read the image size only, to choose a sample size for the thumbnail */
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(aFilePath, boundsOptions);
                int outWidth = boundsOptions.outWidth;
                int outHeight = boundsOptions.outHeight;
                int sampleSize;
                // Images already within the limit are decoded at full size. Otherwise the factor
                // comes from the height alone, and odd factors are lowered by one. For example,
                // with a 600 limit and a 4000x3000 image, 600/3000 = 0.2, and 1/0.2 rounds to 5,
                // which becomes 4.
                if (outWidth <= widthInPixels && outHeight <= widthInPixels) {
                    sampleSize = 1;
                } else {
                    double scale = (float) widthInPixels / outHeight;
                    sampleSize = (int) Math.round(1.0 / scale);
                    if (sampleSize % 2 != 0) {
                        sampleSize--;
                    }
                }

                /* decode, raising the sample size while decoding fails with an error */
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = sampleSize;
                boolean decoded = false;
                Bitmap bitmap = null;
                // An Error such as running out of memory raises the sample factor by 2 and retries
                // the decode. The loop ends at the first call that throws nothing.
                do {
                    try {
                        bitmap = BitmapFactory.decodeFile(aFilePath, decodeOptions);
                        decoded = true;
                    } catch (Error e) {
                        decodeOptions.inSampleSize += 2;
                    }
                } while (!decoded);
                drawable = new BitmapDrawable(resources, bitmap);
                break;
            }

            case VIDEO_TYPE:
                drawable = activity
                        .getResources()
                        .getDrawable(R.drawable.attach_video);
                break;

            default:
                drawable = activity
                        .getResources()
                        .getDrawable(R.drawable.attach_others);
                break;
        }

        ImageTextButton button = null;
        if(drawable != null) {
            button = new ImageTextButton(activity,
                    new File(aFilePath).getName(), drawable);

            TextView textView = button.getTextView();
            textView.setTextColor(Color.BLUE);
            // Only image thumbnails get size caps, and setAdjustViewBounds keeps their aspect
            // ratio while scaling down within them.
            if(fileType == FileType.IMAGE_TYPE) {
                button.getImageButton()
                        .setMaxWidth(widthInPixels);
                button.getImageButton()
                        .setMaxHeight(widthInPixels);
                button.getImageButton()
                        .setAdjustViewBounds(true);
            }
        }

        return button;
    }

    public AttachmentViewFactory() {
    }
}
