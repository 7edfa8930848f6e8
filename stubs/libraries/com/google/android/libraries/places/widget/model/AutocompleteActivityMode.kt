// Stand-in for Places' AutocompleteActivityMode: Google's Places servers can't be reached here; the stand-in
// AutocompleteActivity always shows full screen.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN }
