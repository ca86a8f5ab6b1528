/*
 * Keeps the printer's layout and formatting values (origin and clip area, cursor, page width and
 * line height, indents, font style, print flags, rotation and sequence) as plain fields that
 * setters fill in groups and getters read back. It also holds a Properties map of command buffers
 * keyed by an integer segment index. No setter validates or converts its input. The line height
 * keeps a saved copy so that reset can restore the page value after temporary changes. putSegment
 * stores buffers and keeps highestKey at the largest index stored.
 */
package custom.services.posprinter;

import java.util.Properties;

/**
 * Holds the printer's current layout and formatting state together with
 * a map of command segments.
 */
public class PrinterState {

  /***************************************************************************
   * Instance variables
   ***************************************************************************/
  // POSPrinter state values
  private int originX = 0;
  private int originY = 0;
  private int clipWidth = 0;
  private int clipHeight = 0;
  private int cursorX = 0;
  private int cursorY = 0;
  private int pageWidth = 0;
  private int lineHeight = 0;
  /**
   * Copy of the line height given to setPageMetrics. reset restores lineHeight from it, while
   * setLineHeight changes only the current value.
   */
  private int savedLineHeight = 0;
  private int lineLimit = 0;
  private int spacing = 0;
  private int leftIndent = 0;
  private int topIndent = 0;
  private int rightIndent = 0;
  /**
   * sequence and pending, with lineHeight, are the only values that reset changes.
   */
  private int sequence = 0;
  private boolean pending = false;
  private int rotation = 0;
  private boolean reverse = false;
  private boolean bold = false;
  private boolean italic = false;
  private boolean underline = false;
  private boolean inverted = false;
  private boolean doubleWide = false;
  private boolean doubleHigh = false;
  private boolean wrapping = false;
  // The command set this state belongs to
  public PrinterCommands commands = null;
  // Highest segment index stored
  public int highestKey = 0;
  // Segment map
  public Properties segments = new Properties();

  /***************************************************************************
   * Constructors
   ***************************************************************************/
  /**
   * Constructor
   */
  public PrinterState(PrinterCommands commands) {
    // Only the style and sequence values are set here, to the same defaults as their initializers.
    // Origin, clip, cursor, page metrics and indents stay 0 until their setters run.
    sequence = 0;
    pending = false;
    rotation = 0;
    reverse = false;
    bold = false;
    italic = false;
    underline = false;
    inverted = false;
    doubleWide = false;
    doubleHigh = false;
    wrapping = false;
    // The command set reference is public and is not used by any method here.
    this.commands = commands;
    // Initialize the highestKey
    highestKey = 0;
  }

  /***************************************************************************
   * Public methods
   ***************************************************************************/

  public void setFontStyle(
    boolean boldVal,
    boolean italicVal,
    boolean underlineVal) {
    bold = boldVal;
    italic = italicVal;
    underline = underlineVal;
  }
  
  public void setPrintFlags(
    boolean invertedVal,
    boolean doubleWideVal,
    boolean doubleHighVal) {
    inverted = invertedVal;
    doubleWide = doubleWideVal;
    doubleHigh = doubleHighVal;
  }
  
  public void setBounds(
    int originXVal,
    int originYVal,
    int clipWidthVal,
    int clipHeightVal) {      
    originX = originXVal;
    originY = originYVal;
    clipWidth = clipWidthVal;
    clipHeight = clipHeightVal;
  }
  
  public void setCursorWithSpacing(
    int cursorXVal,
    int cursorYVal,
    int spacingVal) {      
    cursorX = cursorXVal;
    cursorY = cursorYVal;
    spacing = spacingVal;
  }

  public void setIndents(
    int leftIndentVal,
    int topIndentVal,
    int rightIndentVal) {      
    leftIndent = leftIndentVal;
    topIndent = topIndentVal;
    rightIndent = rightIndentVal;
  }

  public void setPageMetrics(
    int pageWidthVal,
    int lineHeightVal,
    int lineLimitVal) {      
    pageWidth = pageWidthVal;
    lineHeight = lineHeightVal;
    // Setting both values lets reset undo a later setLineHeight. For example, setPageMetrics(w,
    // 30, l), then setLineHeight(60), then reset() leaves lineHeight at 30.
    savedLineHeight = lineHeightVal;
    lineLimit = lineLimitVal;
  }

  public void setLineHeight(int value) {      
    lineHeight = value;
  }

  public void setSequence(int value) {      
    sequence = value;
  }

  public void setCursorY(int value) {
    cursorY = value;
  }

  public void setPending(boolean value) {
    pending = value;
  }

  public void setRotation(int value) {
    rotation = value;
  }

  public void setReverse(boolean value) {
    reverse = value;
  }
  public void setWrapping(boolean value) {
    wrapping = value;
  }

  public int getOriginX() {
    return originX;
  }

  public int getOriginY() {
    return originY;
  }

  public int getClipWidth() {
    return clipWidth;
  }

  public int getClipHeight() {
    return clipHeight;
  }

  public int getCursorX() {
    return cursorX;
  }

  public int getCursorY() {
    return cursorY;
  }

  /**
   * Returns the page width stored by setPageMetrics, since no separate line width is kept.
   */
  public int getLineWidth() {
    return pageWidth;
  }

  public int getLineHeight() {
    return lineHeight;
  }

  public int getLineLimit() {
    return lineLimit;
  }

  public int getSpacing() {
    return spacing;
  }

  public int getLeftIndent() {
    return leftIndent;
  }

  public int getTopIndent() {
    return topIndent;
  }

  public int getRightIndent() {
    return rightIndent;
  }

  public boolean isBold() {
    return bold;
  }

  public boolean isItalic() {
    return italic;
  }

  public boolean isUnderline() {
    return underline;
  }

  public boolean isInverted() {
    return inverted;
  }

  public boolean isDoubleWide() {
    return doubleWide;
  }

  public boolean isDoubleHigh() {
    return doubleHigh;
  }

  public int getRotation() {
    return rotation;
  }

  public boolean isReverse() {
    return reverse;
  }

  public boolean isWrapping() {
    return wrapping;
  }

  /**
   * Fonts, flags, bounds, cursor, indents, segments and highestKey are left as they are, so only
   * per-job counters and the line height start over.
   */
  public void reset(){
    sequence = 0;
    lineHeight = savedLineHeight;
    pending = false;
  }

  public boolean isPending() {
    return pending;
  }

  public int getSequence() {
    return sequence;
  }

  /**
   * Put a command into a segment map
   *
   * @param index Key for the command
   * @param buf The command
   */
  public void putSegment(int index, CommandBuffer buf) {
    // The int index is boxed to an Integer key, so lookups must use Integer keys, not strings.
    // Because the values are CommandBuffer objects, read them with get, since getProperty returns
    // only String values. Any earlier buffer at the same index is replaced.
    if (segments.containsKey(index)) segments.remove(index);
    segments.put(index, buf);
    // highestKey only ever grows. After putSegment(3, a) and putSegment(1, b) it stays 3, and
    // because it starts at 0, negative indexes never raise it.
    if (highestKey<index) highestKey = index;
  }
  
}
// END of class PrinterState
