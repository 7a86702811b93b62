package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * A simple {@link Drawable} that displays a letter avatar with a colored background.
 */
public final class LetterAvatarDrawable extends Drawable {

    public static final int[] PALETTE = {
            0xFFD32F2F, // Red
            0xFFC2185B, // Pink
            0xFF7B1FA2, // Purple
            0xFF512DA8, // Deep Purple
            0xFF303F9F, // Indigo
            0xFF1976D2, // Blue
            0xFF0288D1, // Light Blue
            0xFF0097A7, // Cyan
            0xFF00796B, // Teal
            0xFF388E3C, // Green
            0xFF689F38, // Light Green
            0xFFF57C00, // Orange
            0xFFE64A19, // Deep Orange
            0xFF5D4037, // Brown
            0xFF455A64  // Blue-Gray
    };

    public final String letter;
    public final int color;
    public final Paint paint;
    public final Rect textBounds;

    /**
     * Creates a new LetterAvatarDrawable with the given text and color.
     *
     * @param letter the text whose first letter is displayed in the avatar
     * @param color the background color of the avatar
     */
    public LetterAvatarDrawable(String letter, int color) {
        this.letter = letter;
        this.color = color;

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        paint = p;

        textBounds = new Rect();
    }

    /**
     * Draws the avatar background circle and the letter text.
     */
    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();

        // Diameter is the shorter side, so the circle fits non-square bounds and is centred in
        // them.
        float avatarSize = (float) bounds.width() <= (float) bounds.height()
                ? (float) bounds.width() : (float) bounds.height();

        float radius = avatarSize / 2.0F;
        int backgroundColor = this.color;
        Paint p = paint;
        // One Paint is shared by the circle and the letter. Color and style are reset on every
        // draw; setColor replaces the alpha, so the one from setAlpha is put back after it.
        int alpha = p.getAlpha();
        p.setColor(backgroundColor);
        p.setAlpha(alpha);
        p.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) bounds.centerX(), (float) bounds.centerY(), radius, p);

        String letter = this.letter;

        // When the trimmed text is empty, only the circle is drawn.
        if (StringsKt.trim((CharSequence) letter).length() > 0) {
            p.setColor(Color.WHITE);
            p.setAlpha(alpha);
            p.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // Text size equals the radius. For example, 96 px bounds give a 48 px radius and 48 px
            // text.
            p.setTextSize(radius);

            String firstLetter = StringsKt.trim((CharSequence) letter).toString();
            firstLetter = firstLetter.substring(0, 1).toUpperCase(Locale.getDefault());

            p.getTextBounds(firstLetter, 0, 1, textBounds);

            float centerY = (float) bounds.centerY();
            // Centres the glyph's measured box vertically. With top -35, bottom 0 and centerY 48,
            // the baseline is 48 + 17.5 - 0 = 65.5, so the glyph spans 30.5 to 65.5 around 48.
            float baseline = centerY +
                    (float) textBounds.height() / 2f - (float) textBounds.bottom;

            canvas.drawText(firstLetter, (float) bounds.centerX(), baseline, p);
        }
    }

    /**
     * Returns the opacity of this drawable.
     *
     * @return {@link android.graphics.PixelFormat#TRANSLUCENT}, indicating this drawable supports
     * transparency.
     */
    @Override
    public final int getOpacity() {
        // Always translucent, because the corners outside the circle are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Set the alpha value of this drawable.
     *
     * @param alpha the opacity of the drawable, ranging from 0 (fully transparent) to 255
     *              (fully opaque).
     */
    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * Sets the color filter applied to this drawable.
     *
     * @param colorFilter the color filter to apply, or {@code null} to clear
     */
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
