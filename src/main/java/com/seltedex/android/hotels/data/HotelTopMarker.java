/*
 * Draws a numbered hotel pin with a stretchable stem beneath it as two map markers: a base marker
 * that carries the combined bitmap and a transparent, pin-sized overlay marker placed over the
 * pin. addBaseAndOverlayMarkers converts the hotel's coordinate to a screen point, removes earlier
 * markers, decodes the pin and stem drawables chosen by the selected and SMB flags, stretches the
 * stem through its nine-patch data, and composes the bitmap. Positions are computed in screen
 * space from the map's current projection and then converted back to coordinates, so they match
 * only the camera state at the time of the call. The hotel number and stem height must be set
 * before that call to take effect.
 */
package com.seltedex.android.hotels.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

/**
 * Wrapper class for Markers representing hotels above the fold
 */
public final class HotelTopMarker implements MapPip {

    public final HotelV4 mHotel;
    /**
     * Drawn on the pin only when greater than zero, and read during addBaseAndOverlayMarkers, so
     * set it before that call.
     */
    public int mHotelNumber;
    public Marker mBaseMarker;
    public Marker mOverlayMarker;
    public GoogleMap mMap;
    public boolean mIsSelected;
    public boolean mIsSMB;
    /**
     * Zero or less means the stem keeps the height of its decoded drawable.
     */
    public int mStemHeight;
    public int mZIndex;

    public HotelTopMarker(GoogleMap map, HotelV4 hotel, int stemHeight, boolean selected, boolean smb) {
        mHotel = hotel;
        mMap = map;
        mIsSelected = selected;
        mIsSMB = smb;
        mStemHeight = stemHeight;
    }

    /**
     * Draws the pin with the stem below it and the hotel number on the pin.
     */
    private Bitmap getBaseBitmap(
            Bitmap bitmap,
            Bitmap stemBitmap,
            int stemBitmapHeight,
            int bottomY,
            Point centerPoint) {

        int overlayWidth;
        int overlayHeight;

        overlayWidth = bitmap.getWidth();
        // The height is pin plus stem plus the distance from the hotel's screen point down to
        // bottomY, and never less than pin plus stem. For example, a 50 px pin, a 30 px stem,
        // bottomY 600 and center y 580 give 50 + 30 + 20 = 100. The extra space sits below the
        // stem, so the pin stays at the top of the image.
        overlayHeight = Math.max(
                bitmap.getHeight() + stemBitmapHeight + (bottomY - centerPoint.y),
                bitmap.getHeight() + stemBitmapHeight);

        Bitmap output = Bitmap.createBitmap(
                overlayWidth,
                overlayHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        canvas.drawBitmap(bitmap, 0, 0, null);
        // Centers the stem horizontally under the pin and starts it at the pin's bottom edge.
        canvas.drawBitmap(
                stemBitmap,
                bitmap.getWidth() / 2 - stemBitmap.getWidth() / 2,
                bitmap.getHeight(),
                null);

        String text = "";
        if (mHotelNumber > 0) {
            text += mHotelNumber;
        }

        int textSize = 16;
        // Converts 16 dp to pixels using the application's display metrics.
        textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                textSize,
                SeltedexApplication.instance.getResources().getDisplayMetrics());

        Paint textPaintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaintWhite.setColor(Color.WHITE);
        textPaintWhite.setTextSize(textSize);
        textPaintWhite.setFakeBoldText(true);

        Rect textBounds = new Rect();
        textPaintWhite.getTextBounds(text, 0, text.length(), textBounds);

        // Centers the text horizontally: a 40 px pin with 10 px of text starts it at x 15. The y
        // value is the text baseline, set at half the pin height.
        canvas.drawText(
                text,
                bitmap.getWidth() / 2 - textBounds.width() / 2,
                bitmap.getHeight() / 2,
                textPaintWhite);

        return output;
    }

    private int getDrawablePinId() {
        // Selected takes precedence over SMB, and the stem drawable is chosen in the same order.
        return mIsSelected ? R.drawable.pip_hotel_marker_top_selected : mIsSMB ? R.drawable.pip_hotel_marker_smb : R.drawable.pip_hotel_marker_top;
    }

    private int getDrawableStemId() {
        return mIsSelected ? R.drawable.stem_selected : mIsSMB ? R.drawable.stem_smb : R.drawable.stem;
    }

    /**
     * Renders the bitmap stretched to width by height into a new ARGB bitmap, taking the stretch
     * regions from the bitmap's nine-patch chunk.
     */
    public static Bitmap getNinePatchBitmap(Bitmap bitmap, int width, int height, Context context) {
        byte[] chunk = bitmap.getNinePatchChunk();
        NinePatchDrawable drawable;
        drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        drawable.setBounds(0, 0, width, height);

        Bitmap output = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(output);
        drawable.draw(canvas);
        return output;
    }

    public void addBaseAndOverlayMarkers(int bottomY) {
        LatLng markerLatLng = mHotel.getBaseHotel().getHexCoordinate();
        Point centerPoint = mMap.getProjection().toScreenLocation(markerLatLng);

        // Clears the markers from any previous call before adding new ones.
        this.removeMarkers();

        // Pin
        Bitmap bitmap;
        int drawablePinId = getDrawablePinId();
        bitmap = BitmapFactoryInstrumentation.decodeResource(
                SeltedexApplication.instance.getResources(),
                drawablePinId);

        // Stem
        BitmapFactory.Options opt = new BitmapFactory.Options();
        Bitmap stemBitmap;
        stemBitmap = BitmapFactoryInstrumentation.decodeResource(
                SeltedexApplication.instance.getResources(),
                getDrawableStemId(),
                opt);

        // Only the height is stretched; the stem keeps its decoded width.
        int stemBitmapHeight = mStemHeight <= 0 ? stemBitmap.getHeight() : mStemHeight;

        stemBitmap = getNinePatchBitmap(stemBitmap, stemBitmap.getWidth(), stemBitmapHeight, SeltedexApplication.instance);

        Bitmap baseBitmap = getBaseBitmap(
                bitmap,
                stemBitmap,
                stemBitmapHeight,
                bottomY,
                centerPoint);

        Point newStemBottomPoint = new Point(centerPoint);
        // this is where we put the base point, at the bottom
        newStemBottomPoint.set(centerPoint.x, bottomY);
        // The base marker is positioned at screen point (center x, bottomY), so with the default
        // bottom-center anchor the bottom of the composed bitmap lands on bottomY rather than on
        // the hotel's own point.
        LatLng newLatLng = mMap.getProjection().fromScreenLocation(newStemBottomPoint);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(newLatLng)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(baseBitmap));

        // empty overlay the size of the pin
        Bitmap overlayBitmap = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The overlay y reduces to center y minus stem height, which is where the pin's bottom
        // edge falls in the base bitmap when bottomY is at or below the hotel's point. With center
        // y 580 and a 30 px stem it is 550, so the bottom-anchored transparent overlay covers the
        // pin.
        Point centerPinPoint = new Point(centerPoint);
        // overlay sits over the pin, above the stem
        centerPinPoint.set(centerPoint.x, newStemBottomPoint.y - stemBitmapHeight - (bottomY - centerPoint.y));
        LatLng overlayLatLng = mMap.getProjection().fromScreenLocation(centerPinPoint);
        MarkerOptions overlayPin = new MarkerOptions()
                .position(overlayLatLng)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(overlayBitmap));

        // Add overlay first, then the base marker
        mOverlayMarker = mMap.addMarker(overlayPin);
        mBaseMarker = mMap.addMarker(markerOptions);
    }

    public Marker getBaseMarker() {
        return mBaseMarker;
    }

    public HotelV4 getHotel() {
        return mHotel;
    }

    public int getHotelNumber() {
        return mHotelNumber;
    }

    @Override
    public LatLng getLocation() {
        return this.mHotel != null ? this.mHotel.getBaseHotel().getHexCoordinate() : null;
    }

    public Marker getOverlayMarker() {
        return mOverlayMarker;
    }

    public int getStemHeight() {
        return mStemHeight;
    }

    public int getZIndex() {
        return mZIndex;
    }

    public boolean isSMB() {
        return mIsSMB;
    }

    /**
     * Removes whichever markers exist but keeps the references, so the getters still return the
     * removed markers afterwards.
     */
    public void removeMarkers() {
        if (this.mBaseMarker != null) {
            this.mBaseMarker.remove();
        }
        if (this.mOverlayMarker != null) {
            this.mOverlayMarker.remove();
        }
    }

    public void setHotelNumber(int number) {
        mHotelNumber = number;
    }

    /**
     * Takes effect on the next addBaseAndOverlayMarkers call.
     */
    public void setStemHeight(int stemHeight) {
        mStemHeight = stemHeight;
    }

    public void setZIndex(int zIndex) {
        mZIndex = zIndex;
    }
}
