/*
 * Lists the three home-screen tabs, each pairing a visible title with a filled icon from the
 * default Material icon set. Icons are resolved once, when the enum initializes, and declaration
 * order fixes the ordinals.
 */
package app.create.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AutoAwesomeKt;
import androidx.compose.material.icons.filled.HistoryKt;
import androidx.compose.material.icons.filled.TuneKt;
import androidx.compose.ui.graphics.vector.ImageVector;

public enum HomeTab {
  Create("Create", AutoAwesomeKt.getAutoAwesome(Icons.INSTANCE.getDefault())),
  History("History", HistoryKt.getHistory(Icons.INSTANCE.getDefault())),
  Settings("Settings", TuneKt.getTune(Icons.INSTANCE.getDefault()));

  public final ImageVector icon;
  public final String title;

  HomeTab(String title, ImageVector imageVector) {
    this.title = title;
    this.icon = imageVector;
  }
}
