/*
 * Hosts the app's only Compose screen: onCreate passes MainContent.content to setContent as the
 * entire UI.
 */
package com.dornenex.xin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import unnamed.MainContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent(content = MainContent.content)
    }
}
