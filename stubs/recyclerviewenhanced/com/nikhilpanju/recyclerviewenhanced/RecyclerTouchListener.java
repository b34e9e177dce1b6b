// Stand-in for the RecyclerViewEnhanced library's touch listener: the app only declares a field of this type.
package com.nikhilpanju.recyclerviewenhanced;

public class RecyclerTouchListener {
}
