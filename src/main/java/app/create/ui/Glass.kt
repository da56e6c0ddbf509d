/*
 * The shared glass look of every screen: a dark aurora background, translucent rounded cards,
 * an accent-coloured button and a chip. Also the small types the screens pass around.
 */
package app.create.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * This is the shared type of every tap callback the glass widgets take.
 */
typealias ClickAction = () -> Unit

/** Something that can draw itself later. */
interface ComposableAction {
    @Composable
    fun Render()
}

/**
 * One accent colour serves the button fill, the selected chip, the text cursor and the lock icon.
 */
val accentColor = Color(0xFF19D3C5)

fun <T> updateState(state: MutableState<T>, value: T) {
    // Writing value notifies Compose, so composables that read this state recompose.
    state.value = value
}

/** A full-size dark box with the aurora glows painted behind its content. */
@Composable
fun auroraBackground(content: @Composable BoxScope.() -> Unit) {
    // drawBehind comes after background, so the AuroraCanvas glows paint over the dark fill but
    // under the box's content.
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFF0B0E1A)).drawBehind(AuroraCanvas.instance),
        content = content
    )
}

/** A translucent rounded card; with onClick the whole card is clickable. */
@Composable
fun glassCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 24.dp,
    padding: Dp = 18.dp,
    onClick: ClickAction? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // One shape serves both clip and border, so the outline follows the same rounded corners as
    // the fill.
    val shape = RoundedCornerShape(cornerRadius)
    // clip comes before background and clickable so the fill and ripple stay inside the corners,
    // and clickable comes before padding so the padded area is also tappable.
    Column(
        modifier = modifier
            .clip(shape)
            .background(Color.White.copy(alpha = 0.08f))
            .border(1.dp, Color.White.copy(alpha = 0.16f), shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(padding),
        content = content
    )
}

@Composable
fun glassButton(text: String, enabled: Boolean = true, onClick: ClickAction) {
    // When disabled, the button drops the accent for faint white fill and text, which is how
    // CreateScreen's publish button shows it cannot be pressed.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = accentColor,
            contentColor = Color(0xFF06201D),
            disabledContainerColor = Color.White.copy(alpha = 0.12f),
            disabledContentColor = Color.White.copy(alpha = 0.4f)
        )
    ) {
        Text(text)
    }
}

@Composable
fun glassChip(text: String, selected: Boolean, onClick: ClickAction) {
    // Corners of 50 percent turn the chip into a pill whatever its height.
    val shape = RoundedCornerShape(50)
    Box(
        modifier = Modifier
            .clip(shape)
            .background(if (selected) accentColor.copy(alpha = 0.3f) else Color.White.copy(alpha = 0.06f))
            .border(1.dp, if (selected) accentColor else Color.White.copy(alpha = 0.2f), shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp)
    ) {
        // Selected chips get full-white text, and unselected ones are dimmed to 75 percent.
        Text(text, color = if (selected) Color.White else Color.White.copy(alpha = 0.75f), fontSize = 13.sp)
    }
}
