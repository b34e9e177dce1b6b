// Stand-in for the ShowCaseView library's dismiss rule: a tap outside the message closes the guide.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    outside
}
