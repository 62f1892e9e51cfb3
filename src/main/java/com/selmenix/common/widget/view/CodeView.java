/*
 * Draws a 200 by 80 verification image: each getBitmap call places four random characters from
 * CHARS with random dark colors, skews and offsets, then four random lines, all from the one
 * Random of the shared instance.
 */
package com.selmenix.common.widget.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：每次 getBitmap 画一张新的随机 4 位字母数字图，带干扰线
 */
public class CodeView {

    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz".toCharArray();
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 4;
    /**
     * Created lazily under the class lock, so every caller shares one object and its Random.
     */
    private static CodeView instance;

    private final Random random = new Random();

    public static synchronized CodeView getInstance() {
        if (instance == null) {
            instance = new CodeView();
        }
        return instance;
    }

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // step is 40: character i is drawn at x 20 + 40i plus 0 to 12, with its baseline at y 56
        // plus 0 to 15.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            // Skew falls between -0.5 and 0.5.
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            canvas.drawText(String.valueOf(CHARS[random.nextInt(CHARS.length)]),
                    step / 2 + i * step + random.nextInt(step / 3), HEIGHT * 0.7f + random.nextInt(HEIGHT / 5), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Channels below 160 keep the ink darker than the 238 gray background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
