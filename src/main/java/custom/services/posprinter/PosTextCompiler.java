/*
 * Compiles a string of text with embedded ESC| sequences into the byte stream built by a
 * PrinterCommands factory. Each encode call starts with a fresh buffer and a preamble (rotation,
 * pitch, origin, reset, page code). It then copies plain characters, turns LF and CR into line
 * ends, and hands each sequence to parseEscape, which emits commands and reports how many
 * characters it consumed. configure must run before encode, because the preamble reads pageLayout.
 * Print mode bits, font and sizes live in the shared BasePrinterService object, and columnPosition
 * survives between calls, so state not cleared by resetPrinter carries over into the next string.
 */
package custom.services.posprinter;

import custom.services.ByteConverter;
import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;

public class PosTextCompiler
{	//--------------------------------------------------------------------------
	// internal values.
	//--------------------------------------------------------------------------
	BasePrinterService printerState								= null;									// printer service state
	/**
	 * Replaced by a new CommandBuffer at the start of every encode call, so the bytes of one
	 * call's result never appear in the next.
	 */
	CommandBuffer buffer 								= null;									// output buffer
	/**
	 * Passed unchanged to getPageCodeCommand by selectPageCode; set only through configure.
	 */
	protected int pageCode, pageCodeOption;
	protected int measureUnit, paperWidth;
	/**
	 * Passed to getRotateCommand at the start of every encode.
	 */
	protected int rotation;
	/**
	 * Looked up with CodePageTable.getCharsetName to encode characters above 0x7F.
	 */
	protected int codePage;
	/**
	 * A negative value makes resetPrinter skip the line spacing command.
	 */
	protected int lineSpacing;
	protected PrinterCommands commands 					= null;									// command factory
	protected PrinterState pageLayout 					= null;									// page state
	protected boolean initialized 						= false;
	protected int lineCount 							= 0;
	/**
	 * When true, a lone CR in the text and the line ends sent before a justification change go out
	 * as CR; when false, a lone CR is sent as LF.
	 */
	protected boolean crlfNewline 						= false;								// CR instead of LF
	/**
	 * Counts characters emitted since the last line end, and decides whether a CR, cut, segment or
	 * justification change needs a line break first. encode does not reset it, so a line left open
	 * by one call still counts in the next.
	 */
	protected int columnPosition 						= 0;									// columns used on current line
	/**
	 * Cleared by encode and set by the P code when no line is open and nothing has been emitted
	 * yet.
	 */
	protected boolean cutAtEnd 							= false;
	protected boolean textMode 							= false;
	/**
	 * 0 is left, 1 is center and 2 is right; the N code uses any non-zero value to decide whether
	 * left justification must be restored.
	 */
	protected int justification 						= 0;									// current line justification
	/**
	 * Width and height scales last sent, each 0 to 7 (the hC or vC number minus one); resetPrinter
	 * sets both back to 0.
	 */
	protected int currentWidthScale						= 0;
	protected int currentHeightScale					= 0;
	//--------------------------------------------------------------------------
	// Constructors.
	//--------------------------------------------------------------------------
	public PosTextCompiler(PrinterCommands commandFactory, BasePrinterService ps)
	{   //----------------------------------------------------------------------
		// The constructor does no configuration, so configure must be called before encode.
		commands 	= commandFactory;
		printerState = ps;
		buffer 		= new CommandBuffer();
	}   //----------------------------------------------------------------------

	/**
	 * Stores the settings that encode and its helpers read. opl must be non-null before encode
	 * runs.
	 */
	public void configure(int iCP, int iPC, int iPCO, int iMU, int iPW, int iRotation, PrinterState opl, int iLineSpacing)
	{
		codePage 		= iCP;
		pageCode 		= iPC;		pageCodeOption = iPCO;
		measureUnit 	= iMU;		paperWidth 	= iPW;
		rotation 		= iRotation;	pageLayout 	= opl; lineSpacing = iLineSpacing;
	}

	//--------------------------------------------------------------------------
	// compiling.
	//--------------------------------------------------------------------------
	public byte[] encode (String string, boolean fCutPaper) throws JposException
	{	//----------------------------------------------------------------------
		buffer 				= new CommandBuffer();						// each encode starts empty
		// textMode, cutAtEnd and justification are reset on each call, but columnPosition and the
		// values held in printerState are not.
		textMode 			= false;
		cutAtEnd 			= false;
		justification 		= 0;										// left justification

        // The preamble goes out in this order: rotation, basic calculation pitch, origin X and Y
        // as single unsigned bytes, the style reset, then the page code. This puts it ahead of any
        // text.
        buffer.addBytes(commands.getRotateCommand(rotation));
		buffer.addBytes(commands.getBasicCalculationPitchCommand());
		buffer.addUnsignedByte(pageLayout.getOriginX());
  		buffer.addUnsignedByte(pageLayout.getOriginY());
		buffer.addBytes(resetPrinter());
		buffer.addBytes(selectPageCode());
		int length 			= string.length();

		// Walks the string one char at a time; the escape branch advances i past the consumed
		// sequence, so the loop step lands on the next unread character.
		for (int i = 0; i < length; i++)
		{
            char c 		= string.charAt(i);
            // One-character string, used only when the character must be encoded through the code
            // page charset.
            String dbStr 		= string.substring(i,i+1);

			if ( c == 10 )											// LF?
			{
				buffer.addString("\n");								// add LF
				columnPosition 	= 0;								// line empty
				// A CR right after an LF is swallowed, so LF followed by CR produces one line
				// break.
				if ((i < length - 1) && (string.charAt(i + 1) == 13))
					i++;
			}
			else if ( c == 13 )										// CR?
			{
				// A CR on an empty line is dropped entirely.
				if (columnPosition != 0)							// line not empty?
				{
					// CR followed by LF emits nothing here; the LF that follows produces the
					// break.
					if ((i < length - 1) && (string.charAt(i + 1) == 10))
					{
					}
					else
					{
						if (crlfNewline)
							buffer.addString("\r");				// add as CR
						else
							buffer.addString("\n");			// or as LF
				    	// Only a CR-ended line resets the style here, so sizes, modes and
				    	// justification set by escapes do not carry past it; an LF does not do
				    	// this.
				    	buffer.addBytes(resetPrinter());
						columnPosition = 0;								// line empty
					}
				}
			}
			else if (string.startsWith("\u001B|", i))			// sequence?
			{
				// parseEscape writes into this one-element array how many characters it consumed,
				// counting from the '|'. For ESC|2C it reports 3 ('|', '2', 'C'); adding 3 puts i
				// on the 'C', and the loop step moves past it. A count of 1 consumes only the '|',
				// so the rest prints as plain text.
				int [] tmpParsedChars 	= new int[1];
				buffer.addBytes(parseEscape(string, i + 2, tmpParsedChars));
				i += tmpParsedChars[0];									// skip sequence
			}
			else
			{
				// ASCII characters go to the printer as they are, including control characters
				// other than LF and CR and an ESC not followed by '|'.
				if (c <= 0x7F)										// ASCII?
				{
			 		buffer.addChar(c);     							// -> printer
				}
				else													// other
				{
	                byte[] b = null;

	                try
	                {
	                    // Encodes the single char with the charset for codePage. A one-byte result
	                    // at or above 0x80 is sent as that byte, a longer result is sent whole,
	                    // and any exception, such as an unsupported charset name, gives '?'.
	                    if ((b = dbStr.getBytes(CodePageTable.getCharsetName(codePage))).length == 1)
						{
							// A one-byte result below 0x80 is sent as '?' rather than as that
							// byte.
							if (ByteConverter.toUnsigned(b[0]) < 0x80)		// less than 0x80?
							    buffer.addChar('?'); 					// replace it by a question mark
						    else
	                            buffer.addByte(b[0]); 					// just add byte
					    }
						else
	                        buffer.addBytes(b);						// or bytes
	                }
					catch (Exception e)
					{
	    		        buffer.addChar('?'); 							// replace it by a question mark
	                }
				}

				// Each such character counts as one column, even when it was encoded as several
				// bytes.
				columnPosition++;										// one column used
			}
		}

		// With fCutPaper, an unfinished last line is closed with LF. Without it, the bytes end
		// mid-line and columnPosition stays non-zero for the next call.
		if ((columnPosition != 0) && fCutPaper)						// last line not empty?
		{
			buffer.addString("\n");									// implicit LF
			columnPosition = 0;
		}

		return buffer.toByteArray();										// output


	}	//--------------------------------------------------------------------------

	/**
	 * Translates one sequence into printer bytes; index points at the first character after ESC|.
	 * An optional decimal number comes first, then the code. The first chain matches codes only
	 * when no number precedes them. If nothing there handles the code, the second chain tries the
	 * codes that take a number. The count of characters consumed, including the '|', is written to
	 * parsedChars[0]; an unknown code consumes only the '|' and any digits.
	 */
	protected byte[] parseEscape (String escape, int index, int[] parsedChars) throws JposException
	{	//----------------------------------------------------------------------
		CommandBuffer cb 	= new CommandBuffer();
		int val 			= 0;										// value accumulator
		boolean hasVal 		= false;									// assume no value
		// Starts at 1 to count the '|' that sits before index.
		int used 			= 1;										// characters used
		boolean unhandled 	= true;									// not yet handled

		// When the string ends right after ESC|, nothing is parsed and only the '|' is consumed.
		if (index <= escape.length() - 1)
		{
			if ((escape.charAt(index) >= '0') && (escape.charAt(index) <= '9'))
			{																// digit?
				try {
						int i = index;
						// Reads at most ten digits, and the first non-digit becomes the code: for
						// "100P", val is 100, used becomes 4 and index moves to the 'P'.
						while ((i < index + 10) && (i < escape.length()))		// avoid overflow
						{	char c = escape.charAt(i);
		    				if ((c >= '0') && (c <= '9'))
		    				{
								val = val * 10 + (c - '0');						// accumulate value
		       					++i;												// advance pointer
		   				 	}
		   				 	else break;
		   				 }															// no more digits
				   		used 	= i - index + 1;									// -> used characters
				   		index 	= i;												// new index

				} catch (Throwable t) {
				    // On any throwable, only the '|' is reported as consumed and nothing is
				    // emitted.
				    parsedChars[0] 	= 1;
				    return cb.toByteArray();
				}
				hasVal 	= true;													// has value


			}

			//----------------------------------------------------------------------
			else if (escape.startsWith("bL", index))
			{
		    	used += 2;

		    	// Logo codes emit the stored bytes only when a logo is loaded; with none, the code
		    	// letters are still consumed and nothing prints.
		    	if (BasePrinterService.bottomLogo != null)
		    	{
					cb.addBytes(BasePrinterService.bottomLogo);
					unhandled = false;
				}
			}
			else if (escape.startsWith("tL", index))
			{   //----------------------------------------------------------------------
		    	used += 2;
		    	if (BasePrinterService.logoBitmap1 != null)
		    	{
					cb.addBytes(BasePrinterService.logoBitmap1);
					unhandled = false;
			    }
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("sL", index))
			{
				// sL is consumed with no output.
				used += 2;
				unhandled 	= false;
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("bC", index))
			{	// print mode bit 0x08
				used += 2;
				unhandled 	= false;
				// bC and iC OR a bit into the shared print mode, then resend mode, font and size
				// so the printer matches printerState. The bits stay set until N or resetPrinter
				// clears them.
				printerState.CUSTOM_iCurrentPrintMode |= 0x08;
				cb.addBytes(commands.getPrintModeCommand(printerState.CUSTOM_iCurrentPrintMode));
				cb.addBytes(commands.getSelFontCommand(printerState.CUSTOM_iCurrentFont));
				cb.addBytes(commands.getScaleHorizontalVerticalCommand(printerState.CUSTOM_iCurrentFontSizeW, printerState.CUSTOM_iCurrentFontSizeH));
			}

			//----------------------------------------------------------------------
			else if (escape.startsWith("iC", index))
			{	// print mode bit 0x40
				used += 2;
				unhandled 	= false;
				printerState.CUSTOM_iCurrentPrintMode |= 0x40;
				cb.addBytes(commands.getPrintModeCommand(printerState.CUSTOM_iCurrentPrintMode));
				cb.addBytes(commands.getSelFontCommand(printerState.CUSTOM_iCurrentFont));
				cb.addBytes(commands.getScaleHorizontalVerticalCommand(printerState.CUSTOM_iCurrentFontSizeW, printerState.CUSTOM_iCurrentFontSizeH));
			}

			//----------------------------------------------------------------------
			else if (escape.startsWith("rvC", index))		// reverse video
			{
				used += 3;
	            // Reverse video stays on until resetPrinter sends getReverseVideoCommand(0), which
	            // happens at N, at a CR-ended line or at the next encode.
	            cb.addBytes(commands.getReverseVideoCommand(1));

				unhandled = false;														// continue
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("tpC", index))		// superscript
			{   //----------------------------------------------------------------------
				used += 3;
				cb.addBytes(commands.getSuperScriptCommand());
				unhandled = false;														// continue
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("tbC", index))			// subscript
			{	//----------------------------------------------------------------------
				used += 3;
				cb.addBytes(commands.getSubScriptCommand());
				unhandled = false;														// continue
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("cA", index))  			// center justification
			{	//----------------------------------------------------------------------
				used += 2;
				// With crlfNewline and an open line, the line is first ended with CR, so the text
				// already on it prints before the justification changes; columnPosition is left as
				// it is.
				if ((columnPosition != 0) && crlfNewline)
					cb.addString("\r");
				cb.addBytes(commands.getCenterJustificationCommand());
				justification 	= 1;
				unhandled 		= false;
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("rA", index))			// right justification
			{	//----------------------------------------------------------------------
				used += 2;
				if ((columnPosition != 0) && crlfNewline)
					cb.addString("\r");
				cb.addBytes(commands.getRightJustificationCommand());
				justification 	= 2;
				unhandled 		= false;
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("N", index))		// restore normal style
			{
				++used;
				// With crlfNewline, a non-zero justification and an open line, the line is ended
				// with CR and the style reset. Otherwise a non-zero justification is simply turned
				// back to left.
				if ((justification != 0) && (columnPosition != 0) && crlfNewline)
				{
					//if restoring justification and on a valid line, print the line before changes
					cb.addString("\r");									// add as CR

					cb.addBytes(resetPrinter());
					columnPosition = 0;										// line empty
				}
				else if (justification != 0)
					cb.addBytes(commands.getLeftJustificationCommand());
		   // Clears every print mode bit, then resets and resends font and size; the font number
		   // in printerState is kept.
		   printerState.CUSTOM_iCurrentPrintMode=0;
		   cb.addBytes(resetPrinter());
	       cb.addBytes(commands.getSelFontCommand(printerState.CUSTOM_iCurrentFont));
	                cb.addBytes(commands.getScaleHorizontalVerticalCommand(printerState.CUSTOM_iCurrentFontSizeW, printerState.CUSTOM_iCurrentFontSizeH));
				justification 	= 0;
				unhandled 		= false;										// continue
			}
		}
		//----------------------------------------------------------------------

		if (unhandled) 									// not already handled?
		{
			// P cuts only with no number, 50 or 100; any other number is consumed with no output.
			// With no number, getPaperCutCommand receives val 0. An open line is closed with LF
			// before the cut.
			if (escape.startsWith("P", index))			// paper cut
			{
				++used;
				if (!hasVal || (val == 100) || (val == 50))
				{
					if (columnPosition != 0)
					{
						cb.addString("\n");
						columnPosition = 0;								// line empty
					}
					else if (cb.size() == 0)
						cutAtEnd = true;
					cb.addBytes(commands.getPaperCutCommand(val));
					cb.addBytes(commands.getPaperEjectCommand());
				}
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("fP", index))		// feed and paper cut
			{
				used += 2;
				// Unlike P, fP rejects any number other than 50 or 100 with JPOS_E_ILLEGAL instead
				// of ignoring it.
				if (!hasVal || (val == 100) || (val == 50))
				{
					cb.addBytes(commands.getFeed_PaperCutCommand(val));
					cb.addBytes(commands.getPaperEjectCommand());
				}
				else
					throw new JposException(JposConst.JPOS_E_ILLEGAL, "Wrong percentage to paper cut, or an invalid parameter value is used.");
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("sP", index))
			{
				// sP is consumed with no output.
				used += 2;
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("B", index))			// stored segment with given number
			{
				if ((val <= 0) || (val > pageLayout.highestKey))
					parsedChars[0] = 1;
				++used;
				// Prints stored segment val from pageLayout.segments and ends any open line with
				// LF first. A number with no stored segment prints nothing, but the code and
				// digits are still consumed.
				if (pageLayout.segments.containsKey(val))
				{
					if (columnPosition != 0)
					{
						cb.addString("\n");
					}
					cb.addBytes(((CommandBuffer) pageLayout.segments.get(val)).toByteArray());
					columnPosition = 0;									// line empty
				}

			}	//----------------------------------------------------------------------
			else if (escape.startsWith("lF", index))		// feed lines
			{	used += 2;
				// lF defaults to one line, and values above 10000 are capped, so 12000 becomes
				// 9999.
				if (!hasVal)										// no value?
					val = 1;											// assume one

				if (val > 10000)									// overflow?
					val = 9999;										// use maximum

				cb.addBytes(commands.getFeedLineCommand(val));
				columnPosition = 0;									// line empty
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("uF", index))		// feed units
			{	used += 2;
				if (!hasVal)										// no value?
					val = 1;											// assume one

				if (val > 10000)									// overflow?
					val = 9999;									// use maximum

                // convert val over to dots.
                cb.addBytes(commands.getFeedUnitCommand(toDots(val)));
                columnPosition = 0;									// line empty
            }

			//----------------------------------------------------------------------
			else if (escape.startsWith("rF", index))		// reverse feed
			{   //----------------------------------------------------------------------
				used += 2;
				// rF defaults to one line and, unlike lF, has no cap.
				if (!hasVal)										// no value?
					val = 1;											// assume one

				cb.addBytes(commands.getFeedReverseCommand(val));
				columnPosition = 0;									// line empty
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("E", index))		// pass-through data
			{   //Prints raw data exactly as passed to the printer
				// E sends the next val characters as raw bytes; val defaults to 1 and is at most
				// 999. If fewer characters remain, val shrinks to what is left: for ESC|5EAB only
				// "AB" is sent. Each character passes through ISO-8859-1 as one byte, and used
				// skips them along with the 'E'.
				if (!hasVal)										// no value?
					val = 1;											// assume one

				// 1 .. 999
				if (val > 999)										// need to skip more than 999?
					val = 999;										// limit to 999

				if (escape.length() <= (index + val))
					val = escape.length() - 1 - index;

				used += val + 1;

				if (val > 0)
				{
					int endIndex = (index + 1) + val;
					cb.addBytes(escape.substring(index + 1, endIndex).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
				}
			}
			//----------------------------------------------------------------------
			else if (escape.startsWith("fT", index))		// font typeface?
			{   //----------------------------------------------------------------------
		   			// fT accepts 0, 1 or 2 and records it as the current font. With no number (val
		   			// 0, hasVal false), only the '|' is consumed, so the rest prints as text. Any
		   			// other number is consumed with no output.
		   			if ((val == 0) || (val == 1) || (val == 2)) {
						if (!hasVal)										// no value?
						{
							parsedChars[0] 	= 1;							// mark as invalid
					   		return cb.toByteArray();						// output it as text
					  	}
				   		cb.addBytes(commands.getFontTypefaceSelectionCommand(val));
				   		printerState.CUSTOM_iCurrentFont=val;
			   		}
			   		used += 2;
			}

			else if (escape.startsWith("uC", index))		// print mode bit 0x80 on/off
			{   //----------------------------------------------------------------------
		   		used += 2;
		   		// uC with 0 clears bit 0x80, while no number or any other number sets it; mode,
		   		// font and size are then resent.
		   		if (!hasVal)										// no value?
		   			val = 1;											// assume one
		   		if (val==0)
		   			printerState.CUSTOM_iCurrentPrintMode &=~ 0x80;
		   		else
		   			printerState.CUSTOM_iCurrentPrintMode |= 0x80;

		   		cb.addBytes(commands.getPrintModeCommand(printerState.CUSTOM_iCurrentPrintMode));
		  		 cb.addBytes(commands.getSelFontCommand(printerState.CUSTOM_iCurrentFont));
		  	    cb.addBytes(commands.getScaleHorizontalVerticalCommand(printerState.CUSTOM_iCurrentFontSizeW,printerState.CUSTOM_iCurrentFontSizeH));

			}
			else if (escape.startsWith("rC", index))
			{   //----------------------------------------------------------------------
		   			// rC, like sC below, is consumed with no output.
		   			used += 2;
			}

			else if (escape.startsWith("sC", index))
			{	//----------------------------------------------------------------------
				used += 2;
			}

			else if (escape.startsWith("C", index))		// character size 1..4
			{   //----------------------------------------------------------------------
				// C maps 1 to 4 onto bits 0x20 and 0x10 and the width and height sizes. 1 clears
				// both bits (0,0), 2 sets 0x20 with width 1, 3 sets 0x10 with height 1, and 4 sets
				// both with (1,1). Any other value, or no number, consumes only the '|', so the
				// rest prints as text.
				switch (val) {
			case 1:printerState.CUSTOM_iCurrentPrintMode &= ~0x20;
				printerState.CUSTOM_iCurrentPrintMode &= ~ 0x10;
				printerState.CUSTOM_iCurrentFontSizeW=0;
				printerState.CUSTOM_iCurrentFontSizeH=0;
				break;
			case 2:printerState.CUSTOM_iCurrentPrintMode |= 0x20;
				printerState.CUSTOM_iCurrentPrintMode &= ~0x10;
				printerState.CUSTOM_iCurrentFontSizeW=1;
				printerState.CUSTOM_iCurrentFontSizeH=0;
				break;
			case 3:printerState.CUSTOM_iCurrentPrintMode |= 0x10;
			printerState.CUSTOM_iCurrentPrintMode &= ~ 0x20;
			printerState.CUSTOM_iCurrentFontSizeW=0;
				printerState.CUSTOM_iCurrentFontSizeH=1;
			break;
			case 4:printerState.CUSTOM_iCurrentPrintMode |= 0x30;
				printerState.CUSTOM_iCurrentFontSizeW=1;
				printerState.CUSTOM_iCurrentFontSizeH=1;
			break;
                default:
                    parsedChars[0] = 1; // mark as invalid
                    return cb.toByteArray(); // output it as text
                }

                ++used; // one character used
                cb.addBytes(commands.getPrintModeCommand(printerState.CUSTOM_iCurrentPrintMode));
                cb.addBytes(commands.getSelFontCommand(printerState.CUSTOM_iCurrentFont));
                cb.addBytes(commands.getScaleHorizontalVerticalCommand(printerState.CUSTOM_iCurrentFontSizeW, printerState.CUSTOM_iCurrentFontSizeH));

            }
			else if (escape.startsWith("hC", index))		// scale horiz.?
			{   //----------------------------------------------------------------------
				// hC takes 1 to 8 and stores it minus one, so ESC|3hC sends width 2; values
				// outside 1 to 8 are consumed with no output. It also clears the 0x20 and 0x10
				// bits that C may have set.
				used += 2;
               // Selects character width magnification from 1 to 8
                if (!hasVal)										// no value?
					val = 1;

				if ((val > 0) && (val <= 8))
				{
					val--;
				    // This first command pairs the new width with currentHeightScale, while the
				    // resend below uses the sizes held in printerState.
				    cb.addBytes(commands.getScaleHorizontalVerticalCommand(val,currentHeightScale));
                    currentWidthScale=val;
                    printerState.CUSTOM_iCurrentFontSizeW=currentWidthScale;
					printerState.CUSTOM_iCurrentPrintMode &= ~0x20;
					printerState.CUSTOM_iCurrentPrintMode &= ~0x10;
					cb.addBytes(commands.getSelFontCommand(printerState.CUSTOM_iCurrentFont));
	                cb.addBytes(commands.getScaleHorizontalVerticalCommand(printerState.CUSTOM_iCurrentFontSizeW,printerState.CUSTOM_iCurrentFontSizeH));
				}
            }

			else if (escape.startsWith("vC", index))		// scale vert.?
			{	//----------------------------------------------------------------------
				//Character magnification vertical range : from 1 to 8
				used += 2;

				// vC mirrors hC for height: 1 to 8 become 0 to 7, so ESC|2vC stores 1.
				if (!hasVal)										// no value?
					val = 1;											// assume one

				if ((val > 0) && (val <= 8))
				{
					val--;
				    cb.addBytes(commands.getScaleHorizontalVerticalCommand(currentWidthScale,val));
					currentHeightScale=val;
					printerState.CUSTOM_iCurrentFontSizeH=currentHeightScale;
					printerState.CUSTOM_iCurrentPrintMode &= ~0x20;
					printerState.CUSTOM_iCurrentPrintMode &= ~0x10;
					cb.addBytes(commands.getSelFontCommand(printerState.CUSTOM_iCurrentFont));
	                cb.addBytes(commands.getScaleHorizontalVerticalCommand(printerState.CUSTOM_iCurrentFontSizeW,printerState.CUSTOM_iCurrentFontSizeH));
				}
            }
			//----------------------------------------------------------------------
			else if (escape.startsWith("fC", index))
			{	//----------------------------------------------------------------------
				// fC is consumed with no output.
				used += 2;
			}
		}
		//----------------------------------------------------------------------
		parsedChars[0] 	= used;								// save used character count
			return cb.toByteArray();
	}

	/**
	 * Returns s.substring(a, b), or an empty string when the call throws; substringSafe("abc", 1,
	 * 5) gives "".
	 */
	protected String substringSafe (String s, int a, int b)
	{	//----------------------------------------------------------------------
		String sRet = "";
		try {
			sRet = s.substring(a, b);		// no overflow
   		} catch (Exception e) { // StringIndexOutOfBoundsException
   		}
		return sRet;
	}


	/****************************************************************************
	* Convert a measurement in the current measure unit to dots.
	* @param	demand	Size to convert.
	* @return	The number of dots that the demand requires.
	*/
	protected int toDots(int demand)
  	{	//-------------------------------------------------------------------------
		// Rounds demand * stepX / size up, with stepX taken from the page layout's origin X. size
		// is 1440 for twips, 1000 for English, 2540 for metric and stepX itself for dots, so dot
		// values pass through unchanged. For metric with stepX 203, a demand of 100 gives (20300 +
		// 2539) / 2540 = 8.
		int size = 0;
	    int stepX = pageLayout.getOriginX();
   	    switch (measureUnit)
		{	case POSPrinterConst.PTR_MM_DOTS:size = stepX;break;
			case POSPrinterConst.PTR_MM_TWIPS:size = 1440;break;
			case POSPrinterConst.PTR_MM_ENGLISH:size = 1000;break;
			case POSPrinterConst.PTR_MM_METRIC:size = 2540;break;
			default:break;}
	    	// Limits demand to Integer.MAX_VALUE / stepX before multiplying, and the result is
	    	// limited to the same bound afterwards.
	    	int maxDemand = Integer.MAX_VALUE / stepX;	// avoid overflow
	    	if (demand > maxDemand) demand = maxDemand;		// limit to range
		int iResult = (demand * stepX + (size - 1)) / size;// round up
	    	if (iResult >= maxDemand) iResult = maxDemand;	// range again
	    return iResult;
	}
 	//--------------------------------------------------------------------------
	protected byte[] resetPrinter() throws JposException
	{	//--------------------------------------------------------------------------
		// Builds a style reset: both scales go back to 0, then left justification, alternate color
		// reset, bits 0x80, 0x08 and 0x40 cleared, font resent, shared sizes zeroed, and reverse
		// video off. Bits 0x10 and 0x20 and the justification field are left as they are. It
		// updates printerState and the scale fields, so later escapes resend the reset values.
		CommandBuffer cb = new CommandBuffer();
	    	currentWidthScale=0;
	    	currentHeightScale=0;
	    	cb.addBytes(commands.getScaleHorizontalVerticalCommand(currentWidthScale,currentHeightScale));
		cb.addBytes(commands.getLeftJustificationCommand());
		cb.addBytes(commands.getResetAlternateColorCommand());
	    	printerState.CUSTOM_iCurrentPrintMode &= ~0x80;
	    	printerState.CUSTOM_iCurrentPrintMode &= ~0x08;
	    	printerState.CUSTOM_iCurrentPrintMode &= ~0x40;
	        cb.addBytes(commands.getPrintModeCommand(printerState.CUSTOM_iCurrentPrintMode));
            cb.addBytes(commands.getSelFontCommand(printerState.CUSTOM_iCurrentFont));
            printerState.CUSTOM_iCurrentFontSizeW=printerState.CUSTOM_iCurrentFontSizeH=0;
            cb.addBytes(commands.getScaleHorizontalVerticalCommand(printerState.CUSTOM_iCurrentFontSizeW,printerState.CUSTOM_iCurrentFontSizeH));
			cb.addBytes(commands.getReverseVideoCommand(0));
			// A lineSpacing below 0 sends no line spacing command.
			if (lineSpacing >= 0)
				cb.addBytes(commands.getSetLineSpaceCommand(lineSpacing));
	    	return cb.toByteArray();
	}
        protected byte[] selectPageCode ()
	{
		// Holds just the page code command, built from the configured pageCode and pageCodeOption.
		CommandBuffer cb = new CommandBuffer();
			cb.addBytes(commands.getPageCodeCommand(pageCode, pageCodeOption));
	    	return cb.toByteArray();
	}
}
