// Stand-in for the ShowCaseView library's message placement: centred over the target view.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    center
}
