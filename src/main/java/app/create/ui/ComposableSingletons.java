/*
 * Creates five composable lambda wrappers once, at class initialization, so every caller shares
 * the same instance rather than building one per use. Each wrapper pairs a fixed integer key with
 * a singleton lambda object such as TaglineTextLambda's instance, and all are created with the
 * same false flag.
 */
package app.create.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class ComposableSingletons {
  public static final ComposableLambda refreshIconLambda = ComposableLambdaKt.composableLambdaInstance(-2007479236, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> {
    RefreshIconComposableKt.RefreshIconComposable(composer, changed);
    return Unit.INSTANCE;
  });
  public static final ComposableLambda taglineLambda = ComposableLambdaKt.composableLambdaInstance(1673426271, false, TaglineTextLambda.Companion.getInstance());
  public static final ComposableLambda removeMediaIconLambda = ComposableLambdaKt.composableLambdaInstance(-958153984, false, RemoveMediaIconLambda.Companion.getInstance());
  public static final ComposableLambda urlPlaceholderLambda = ComposableLambdaKt.composableLambdaInstance(1447373511, false, UrlPlaceholderTextLambda.Companion.getInstance());
  public static final ComposableLambda previewLambda = ComposableLambdaKt.composableLambdaInstance(-870148930, false, PreviewContentLambda.Companion.getInstance());
}
