/*
 * Paints three soft coloured glows as an aurora backdrop through a DrawScope function, with one
 * shared instance in the companion. Each blob is placed by fractions of the canvas and sized by
 * its width only.
 */
package app.create.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class AuroraCanvas : (DrawScope) -> Unit {
    /**
     * Blobs draw in order, so later ones overlap earlier ones; on a 1000 by 2000 canvas the first
     * is centred at (150, 240) with radius 800.
     */
    override fun invoke(drawScope: DrawScope) {
        drawGlowBlob(
            drawScope,
            Color(0xFF5B7CFF),
            0.15f,
            0.12f,
            drawScope.size.width * 0.8f
        )
        drawGlowBlob(
            drawScope,
            Color(0xFFB04DFF),
            0.95f,
            0.45f,
            drawScope.size.width * 0.7f
        )
        drawGlowBlob(
            drawScope,
            Color(0xFF19D3C5),
            0.2f,
            0.9f,
            drawScope.size.width * 0.8f
        )
    }

    companion object {
        val instance: AuroraCanvas = AuroraCanvas()

        // x and y are fractions of the canvas width and height
        fun drawGlowBlob(scope: DrawScope, color: Color, x: Float, y: Float, radius: Float) {
            // The gradient shares the circle's centre and radius, so it fades from 55% alpha to
            // fully transparent exactly at the circle's edge, leaving no hard rim.
            scope.drawCircle(
                brush = Brush.Companion.radialGradient(
                    colors = listOf(
                        color.copy(alpha = 0.55f),
                        Color.Companion.Transparent
                    ),
                    center = Offset(scope.size.width * x, scope.size.height * y),
                    radius = radius
                ),
                radius = radius,
                center = Offset(scope.size.width * x, scope.size.height * y)
            )
        }
    }
}
