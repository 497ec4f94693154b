// Stand-in for the watermark library's config: how the watermark text is drawn.
package me.aurelion.x.ui.view.watermark;

import android.graphics.Color;

public final class WaterMarkConfig {
    final int degrees;
    final int textSize;
    final int textColor;
    final int dx;
    final int dy;

    private WaterMarkConfig(Builder builder) {
        degrees = builder.degrees;
        textSize = builder.textSize;
        textColor = builder.textColor;
        dx = builder.dx;
        dy = builder.dy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int degrees = -30;
        private int textSize = 42;
        private int textColor = Color.parseColor("#33000000");
        private int dx = 300;
        private int dy = 300;

        /** Rotation of the text, in degrees. */
        public Builder setDegrees(int degrees) {
            this.degrees = degrees;
            return this;
        }

        /** Text size in pixels. */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** Horizontal distance between two copies of the text, in pixels. */
        public Builder setDx(int dx) {
            this.dx = dx;
            return this;
        }

        /** Vertical distance between two rows of text, in pixels. */
        public Builder setDy(int dy) {
            this.dy = dy;
            return this;
        }

        public WaterMarkConfig build() {
            return new WaterMarkConfig(this);
        }
    }
}
