package com.jd.lib.setting.core.common.pics;

import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;

public class ImageLocation {
    private static final String TAG = ImageLocation.class.getSimpleName();
    private ArrayList<CooImage> bitmapList = new ArrayList();

    private int mImageSize;

    public ImageLocation(int imageSize) {
        this.mImageSize = imageSize;
    }

    public ArrayList<CooImage> getBitmapList() {
        // This mutates the list by appending Add when there is room and Add is not already last.
        // With capacity 3, two images give [img, img, Add], and three give no Add.
        if (bitmapList.size() == 0 || (bitmapList.size() < mImageSize && bitmapList.get(bitmapList.size() - 1).tag != 1)) {
            CooImage add = new CooImage();
            add.tag = 1;
            bitmapList.add(bitmapList.size(), add);
        }
        if (Log.D) {
            Log.d(TAG, "get img.size " + bitmapList.size());
        }
        return bitmapList;
    }

    public void clearBitmapList() {
        if (bitmapList != null) {
            bitmapList.clear();
        }
    }

    /**
     * Removes the entry at the position from the list itself (no Add is appended here).
     */
    public void removeImagePosition(int position) {
        if (position >= 0 && position < bitmapList.size()) {
            bitmapList.remove(position);
        }
    }

    /**
     * Marks c as the image just moved (tag 2): an image moved before becomes a plain one again.
     */
    public void setNewImageByPostion(CooImage c) {
        for (CooImage image : bitmapList) {
            if (image != c && image.tag == 2) {
                image.tag = 0;
            }
        }
    }

    /**
     * Inserts c at the position, or at the end when the position is past it.
     */
    public void addItem(int position, CooImage c) {
        if (c != null) {
            bitmapList.add(Math.max(0, Math.min(position, bitmapList.size())), c);
        }
    }

    public void setBitmapList(CooImage c) {
        if (c == null) {
            return;
        }
        //添加图片 必须在Add的前面
        if (bitmapList.size() < mImageSize) {

            if (bitmapList.size() > 0 && bitmapList.get(bitmapList.size() - 1).tag == 1) {
                bitmapList.add(bitmapList.size() - 1, c);
            } else {
                bitmapList.add(c);
            }

        } else if (bitmapList.size() == mImageSize && bitmapList.get(mImageSize - 1).tag == 1) {
            //列表已满且最后一项是Add时，用图片替换Add
            bitmapList.remove(mImageSize - 1);
            bitmapList.add(c);
        }

    }
}
