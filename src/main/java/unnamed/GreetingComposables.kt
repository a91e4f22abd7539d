/*
 * Shows a Compose preview that hosts PreviewContent, plus a plain "Hello <name>!" text composable.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun GreetingPreview() {
    ContentHost(
        content = PreviewContent.content()
    )
}

@Composable
fun Greeting(name: String) {
    Text(text = "Hello $name!")
}
