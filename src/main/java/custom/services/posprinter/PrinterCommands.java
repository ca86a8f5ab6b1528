/*
 * Declares the model-specific command builders the service relies on. One method hands the model
 * the current PrinterState; the others return the bytes for a printer feature, either as a byte
 * array or, for the last ten, as a CommandBuffer. Several features come in pairs, a no-argument
 * form and one taking a value such as a percentage, a count or a scale. Most byte-array builders
 * may throw JposException, while the CommandBuffer builders and a few others declare no checked
 * exception.
 */
package custom.services.posprinter;

import jpos.JposException;

/**
 * The command bytes of one printer model. Each model's *PrinterCommand builds them; the service,
 * PrinterState and PosTextCompiler ask for them through this interface.
 */
public interface PrinterCommands {

    /**
     * The only member that returns nothing; it takes the printer state instead of producing bytes.
     */
    void setCurrentPrinterSettings(PrinterState printerState);
    byte[] getPrintModeCommand(int iPrnModeVal) throws JposException;
    byte[] getSelFontCommand(int iVal) throws JposException;
    byte[] getSelFont01Command() throws JposException;
    byte[] getSelFont02Command() throws JposException;
    byte[] getSelFont03Command() throws JposException;
    byte[] getPrintRasterImageCommand() throws JposException;
    /**
     * These two take a byte count alongside the int array instead of deriving it from the array.
     */
    byte[] getSendGenericBufferToPrinter(int iNumBytes, int[] values) throws JposException;
    byte[] getSendDataToCustomerDisplay(int iNumBytes, int[] values) throws JposException;
    /**
     * The no-argument form and the percentage form are separate methods; the cut and feed builders
     * below pair up the same way.
     */
    byte[] getPaperCutCommand() throws JposException;
    byte[] getPaperCutCommand(int percentageDesired) throws JposException;
    byte[] getFeed_PaperCutCommand() throws JposException;
    byte[] getFeed_PaperCutCommand(int percentageDesired) throws JposException;
    byte[] getFeed_PaperCut_StampCommand() throws JposException;
    byte[] getFeed_PaperCut_StampCommand(int percentageDesired) throws JposException;
    byte[] getFireSolenoid() throws JposException;
    byte[] getPrintBitmapCommand(int bitmapNumber) throws JposException;
    byte[] getPrintLogoCommand() throws JposException;
    byte[] getPrintTopLogoCommand() throws JposException;
    byte[] getPrintBottonLogoCommand() throws JposException;
    byte[] getPaperEjectCommand() throws JposException;
    byte[] getFeedLineCommand() throws JposException;
    byte[] getFeedLineCommand(int feedlines) throws JposException;
    byte[] getFeedUnitCommand() throws JposException;
    byte[] getFeedUnitCommand(int feedUnits) throws JposException;
    byte[] getFeedReverseCommand() throws JposException;
    byte[] getFeedReverseCommand(int feedReverse) throws JposException;
    /**
     * Takes bytes already built rather than values to encode.
     */
    byte[] getPassThroughDirectly(byte[] bCmd) throws JposException;
    byte[] getFontTypefaceSelectionCommand(int type) throws JposException;
    /**
     * Unlike the int overload below, this form and the reset form declare no JposException.
     */
    byte[] getAlternateColorCommand();
    byte[] getResetAlternateColorCommand();
    byte[] getAlternateColorCommand(int cartridgeConstant) throws JposException;
    byte[] getShadingCommand() throws JposException;
    byte[] getShadingCommand(int desiredShading) throws JposException;
    byte[] getWideHeightCommand() throws JposException;
    byte[] getWideHeightCommand(int width, int height) throws JposException;
    byte[] getScaleHorizontalVerticalCommand(int horizontalScale, int verticalScale) throws JposException;
    byte[] getScaleResetCommand();
    byte[] getRotateCommand(int rotateVal);
    byte[] getRGBColorCommand() throws JposException;
    /**
     * The colour value is passed as a long.
     */
    byte[] getRGBColorCommand(long rgbColorValue) throws JposException;
    byte[] getSubScriptCommand() throws JposException;
    byte[] getSuperScriptCommand() throws JposException;
    byte[] getLeftJustificationCommand() throws JposException;
    byte[] getRightJustificationCommand() throws JposException;
    byte[] getCenterJustificationCommand() throws JposException;
    /**
     * From here to getSetLineSpaceCommand none declares JposException, so callers need no handler
     * for them.
     */
    byte[] getPrinterEnAStatusBack();
    byte[] getBasicCalculationPitchCommand();
    byte[] getPrinterResetCommand();
    byte[] getPageCodeCommand(int value, int codepagemode);
    byte[] getReverseVideoCommand(int value);
    byte[] getSetLineSpaceCommand(int lsvalue);
    /**
     * These ten take no arguments and return a CommandBuffer instead of a finished byte array.
     */
    CommandBuffer getLeftMarginCommand();
    CommandBuffer getHorizontalTabCommand();
    CommandBuffer getAbsolutePositionCommand();
    CommandBuffer getHorizontalTabPositionCommand();
    CommandBuffer getCharacterPrintingDirection_PM_Command();
    CommandBuffer getPrintArea_PG_Command();
    CommandBuffer getRelPositionCommand();
    CommandBuffer getRelVerPosition_PG_Command();
    CommandBuffer getAbsVerPositionCommand();
    CommandBuffer getPrintAreaWidthCommand();
}
