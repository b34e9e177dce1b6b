// Stand-in for the RecyclerViewEnhanced library's activity touch interface: the app only declares a field of this type.
package com.nikhilpanju.recyclerviewenhanced;

public interface OnActivityTouchListener {
}
