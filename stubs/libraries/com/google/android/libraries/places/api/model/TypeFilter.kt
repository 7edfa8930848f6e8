// Stand-in for Places' TypeFilter: Google's Places servers can't be reached here; the stand-in server's search takes
// no type.
package com.google.android.libraries.places.api.model

enum class TypeFilter { ADDRESS }
