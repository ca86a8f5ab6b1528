package custom.services.posprinter;

import custom.services.TraceLog;
import custom.services.posprinterPortComm.listener.PortErrorListener;
import custom.services.posprinterPortComm.listener.PortEventListener;
import custom.services.posprinterPortComm.listener.PortReceiveListener;
import custom.services.posprinterPortComm.listener.PortStatusListener;
import java.util.StringTokenizer;
import java.util.Vector;
import jpos.JposException;
import jpos.services.POSPrinterService114;

/**
 * This base receipt printer service sends every printer command by one of three routes. In
 * transaction mode it is buffered in transactionPrint. In async mode it is queued with a new
 * output ID. Otherwise it is sent at once through CUSTOM_BaseCommPort.
 */
public abstract class BasePrinterService 
	extends AbstractPosDevice 
	implements PortReceiveListener, PortStatusListener, PortErrorListener, PortEventListener, POSPrinterService114
{
	/**
	 * This counter is incremented once per async command and is never reset in this class.
	 */
	protected int CUSTOM_iOutputID				= 0;

	protected boolean CUSTOM_bCapRecPresent		= false;				
	protected boolean CUSTOM_bCapRecLeft90		= false;
	
	protected boolean CUSTOM_bAsyncMode			= false;

	protected int CUSTOM_iCartridgeNotify		= 0; 
	protected int CUSTOM_iLineChars				= 0;
	protected int CUSTOM_iLineHeight			= 0;
	protected int CUSTOM_iLineSpacing			= 0;

	protected boolean CUSTOM_bLetterQuality		= false;
	/**
	 * This string holds the comma-separated line widths, in ascending order, that setRecLineChars
	 * parses on every call.
	 */
	protected String  CUSTOM_strRecLineCharsList	= null;
	protected int 	  CUSTOM_iRecLineWidth = 0;

	protected boolean CUSTOM_bRecEmpty			= false;
	protected boolean CUSTOM_bRecNearEnd		= false;
	protected	boolean	CUSTOM_bRecTicketOut	= false;
	protected int 	  CUSTOM_iRecLinesToPaperCut	= 0;
	protected int	  CUSTOM_iRecCurrentCartridge	= 0;

	protected String  CUSTOM_strRecBarCodeRotationList = null;
	protected String  CUSTOM_strRecBitmapRotationList = null;
	
	protected int	 CUSTOM_iRecCartridgeState				= 0;
	
	// 文字フォントの種類
	protected int CUSTOM_iCharFontType = 0;

	/**
	 * This must be set before any line setter or getter that reads it is called.
	 */
	protected PrinterState CUSTOM_CurrentPrinterSetting;
	
	// プリンタコマンドの生成(フォントの設定など)
	protected PrinterCommands2 printerCommands = null;

	// setRecLineChars用
	public static int CUSTOM_iNumColumnsFont01 = 0;
	/**
	 * These are static, so all instances of the service share the same column counts.
	 */
	public static int CUSTOM_iNumColumnsFont02 = 0;
	public static int CUSTOM_iNumColumnsFont03 = 0;

	/**
	 * These are static and read by getRecCartridgeState. When both are true, that getter bypasses
	 * its open and claim checks.
	 */
	public static boolean 	CUSTOM_bPrnSuppStsTicketout	= false;
	public static boolean 	CUSTOM_bPrnToStsSignal		= false;

	//プリントモード
	public int CUSTOM_iCurrentPrintMode	= 0;
	//現在選択されているフォント
	public int CUSTOM_iCurrentFont		= 0;

	// トランザクション印字対応
	protected Vector transactionPrint = new Vector();
	/**
	 * When this is true, commands are appended to transactionPrint instead of being sent or
	 * queued.
	 */
	protected boolean bTransactionPrint = false;

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLineChars\n
	 * @param none
	 * @return 行の印字文字数
	 * @exception JposException
	 */
	public int getRecLineChars() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_iLineChars;
	}

	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecLineChars\n
	 * @param iLineChars 行の印字文字数
	 * @return none
	 * @exception JposException
	 */
	public synchronized void setRecLineChars(int iLineChars)
										    throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(iLineChars) });
		TraceLog.traceMessage("[BasePrinterService] setRecLineChars Begin");

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		// The list must be a non-empty, comma-separated run of integers in ascending order. A null
		// list fails here before any range check runs. A non-numeric token fails with
		// NumberFormatException rather than JposException.
		StringTokenizer stLineCharsToken = new StringTokenizer(CUSTOM_strRecLineCharsList, ",");
		int[] iLineCharsList = new int[stLineCharsToken.countTokens()];
		
		for (int i = 0; stLineCharsToken.hasMoreTokens(); i++) {
			iLineCharsList[i] = Integer.parseInt(stLineCharsToken.nextToken().trim());
		}
		
		// Zero and negative widths are rejected before the list is searched.
		if (iLineChars <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		} 
		else if (iLineChars > iLineCharsList[iLineCharsList.length - 1]) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		} 
		else {
			// The loop picks the first entry that is at least the requested width and rounds the
			// request up to it. For example, with list "42,56" a request of 50 stores 56 and font
			// type index 1.
			for (int i = 0, max = iLineCharsList.length; i < max; i++) {
				if (iLineChars <= iLineCharsList[i]) {
					// 選択した文字フォントの種類を保持
					CUSTOM_iCharFontType = i;
				
					CUSTOM_iLineChars = iLineCharsList[i];
					
					// The font type, line width and sequence are updated before any command is
					// sent. A send failure below therefore leaves these three already changed.
					CUSTOM_CurrentPrinterSetting.setSequence(i);
					
					try {
						// The rounded width is matched against the static per-font column counts
						// in the order font 1, 2, 3. If no count matches, no command is built, but
						// the stored width is kept. If two fonts share a count, the earlier one
						// wins.
						if(CUSTOM_iLineChars == CUSTOM_iNumColumnsFont01){
							byte[] tmpRecLineChars = printerCommands.getSelFont01Command();

							// トランザクション印字対応
							if(bTransactionPrint){
								transactionPrint.add(tmpRecLineChars);						
							}
							else{
								if(CUSTOM_bAsyncMode == true){
									// The output ID is incremented before queuing, so each async
									// command carries a new ID.
									CUSTOM_iOutputID ++;
									super.addAsyncObject(new AsyncPrintCommand(tmpRecLineChars, CUSTOM_iOutputID));
									super.notifyJposAsync();
									// Bit 0x0001 of the print mode is cleared for font 1 and set
									// for fonts 2 and 3. CUSTOM_iCurrentFont follows the list
									// index 0, 1 or 2.
									CUSTOM_iCurrentPrintMode &= ~0x0001;
									//Font1
									CUSTOM_iCurrentFont = 0;
								}
								else{
									super.CUSTOM_BaseCommPort.sendCommand(this, tmpRecLineChars);
									CUSTOM_iCurrentPrintMode &= ~0x0001;
									//Font1
									CUSTOM_iCurrentFont = 0;
								}
							}
						}
						else if(CUSTOM_iLineChars == CUSTOM_iNumColumnsFont02){
							byte[] tmpRecLineChars = printerCommands.getSelFont02Command();

							// トランザクション印字対応
							if(bTransactionPrint){
								transactionPrint.add(tmpRecLineChars);						
							}
							else{							
								if(CUSTOM_bAsyncMode == true){
									CUSTOM_iOutputID ++;
									super.addAsyncObject(new AsyncPrintCommand(tmpRecLineChars, CUSTOM_iOutputID));
									super.notifyJposAsync();
									//Aption on
									CUSTOM_iCurrentPrintMode |= 0x0001;
									//Font2
									CUSTOM_iCurrentFont = 1;
								}
								else{
									super.CUSTOM_BaseCommPort.sendCommand(this, tmpRecLineChars);
									//Aption on
									CUSTOM_iCurrentPrintMode |= 0x0001;
									//Font2
									CUSTOM_iCurrentFont = 1;
								}
							}
						}
						else if(CUSTOM_iLineChars == CUSTOM_iNumColumnsFont03){
							byte[] tmpRecLineChars = printerCommands.getSelFont03Command();

							// トランザクション印字対応
							if(bTransactionPrint){
								transactionPrint.add(tmpRecLineChars);						
							}
							else{
								if(CUSTOM_bAsyncMode == true){
									CUSTOM_iOutputID ++;
									super.addAsyncObject(new AsyncPrintCommand(tmpRecLineChars, CUSTOM_iOutputID));
									super.notifyJposAsync();
									//Aption on
									CUSTOM_iCurrentPrintMode |= 0x0001;
									//Font3
									CUSTOM_iCurrentFont = 2;
								}
								else{
									super.CUSTOM_BaseCommPort.sendCommand(this, tmpRecLineChars);
									//Aption on
									CUSTOM_iCurrentPrintMode |= 0x0001;
									//Font3
									CUSTOM_iCurrentFont = 2;
								}
							}
						}
					}catch (Exception e) {
						TraceLog.traceException(e);
						TraceLog.traceError("[BasePrinterService] jpos.JposConst :The device can not perform the requested operation");
						throw new JposException(
								111,
								"The device can not perform the requested operation");
					}
					break;
				}
			}
			
		}
		// This runs even when no font command matched, so font info follows CUSTOM_iCharFontType.
		setRecCharacterFontInfo();

		TraceLog.traceMessage("[BasePrinterService] setRecLineChars End");
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLineCharsList\n
	 * @param none
	 * @return 行の印字が可能な文字数
	 * @exception JposException
	 */
	public String getRecLineCharsList() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		// Only an open device is required here, so the list can be read before claim or enable.
		// The rotation list getters follow the same rule.
		checkOpened();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_strRecLineCharsList;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLineHeight\n
	 * @param none
	 * @return 行の高さ
	 * @exception JposException
	 */
	public int getRecLineHeight() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
		   TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		// CUSTOM_iLineHeight is returned through changeMapMode with OriginX. setRecLineHeight
		// validates its argument but does not write this field.
		return changeMapMode(CUSTOM_iLineHeight,CUSTOM_CurrentPrinterSetting.getOriginX());
	}

	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecLineHeight\n
	 * @param iLineHeight 行の高さ
	 * @exception JposException
	 */
	public synchronized void setRecLineHeight(int iLineHeight)
			throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(iLineHeight) });
		TraceLog.traceMessage("[BasePrinterService] setRecLineHeight Begin");

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		} 
		// Zero and negative heights are rejected with 106.
		if (iLineHeight <= 0) {
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		TraceLog.traceMessage("[BasePrinterService] setRecLineHeight End");
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLineSpacing\n
	 * @param none
	 * @return 行間隔
	 * @exception JposException
	 */
	public int getRecLineSpacing() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return changeMapMode(CUSTOM_iLineSpacing , CUSTOM_CurrentPrinterSetting.getOriginX());
	}

	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecLineSpacing\n
	 * @param iLineSpacing 行間隔
	 * @exception JposException
	 */
	public synchronized void setRecLineSpacing(int iLineSpacing)
										   throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(iLineSpacing) });
		TraceLog.traceMessage("[BasePrinterService] setRecLineSpacing Begin");

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		// Zero and negative spacing are rejected before any conversion.
		if (iLineSpacing <= 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		// clipWidthで行間の最大設定値を計算
		int max_linespacing = 255 / CUSTOM_CurrentPrinterSetting.getClipWidth();

		// The value is stored in dot units. getRecLineSpacing converts it back with changeMapMode
		// and the same OriginX argument, so the two calls must stay paired.
		CUSTOM_iLineSpacing = changeDotMode(iLineSpacing , CUSTOM_CurrentPrinterSetting.getOriginX()); 

		// 最大設定値より大きい場合は最大設定値を設定する
		if (CUSTOM_iLineSpacing > max_linespacing){
			CUSTOM_iLineSpacing = max_linespacing;
		}

		// The clamped value is at most 255 when the clip width is at least 1, so the byte cast
		// does not wrap.
		byte[] LineSpacing = {0x1B, 0x33, (byte)CUSTOM_iLineSpacing};

		try {
			// トランザクション印字対応
			if(bTransactionPrint){
				transactionPrint.add(LineSpacing);						
			}
			else{				
				if(CUSTOM_bAsyncMode == true){
					CUSTOM_iOutputID ++;
					super.addAsyncObject(new AsyncPrintCommand(LineSpacing, CUSTOM_iOutputID));
					super.notifyJposAsync();
				}
				else{
					super.CUSTOM_BaseCommPort.sendCommand(this, LineSpacing);
				}
			}
		}catch (Exception e) {
			TraceLog.traceException(e);
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :The device can not perform the requested operation");
			throw new JposException(
					111,
					"The device can not perform the requested operation");
		}

		// The printer state's line height is updated only after the command has been sent, queued
		// or buffered without error.
		CUSTOM_CurrentPrinterSetting.setLineHeight(CUSTOM_iLineSpacing);
		TraceLog.traceMessage("[BasePrinterService] setRecLineSpacing End");
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLineWidth\n
	 * @param none
	 * @return 行幅
	 * @exception JposException
	 */
	public int getRecLineWidth() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		// The width is converted with OriginY, whereas line height and spacing use OriginX.
		return changeMapMode(CUSTOM_iRecLineWidth, CUSTOM_CurrentPrinterSetting.getOriginY());
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLetterQuality\n
	 * @param none
	 * @return 文字の品質
	 * @exception JposException
	 */
	public boolean getRecLetterQuality() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_bLetterQuality;
	}

	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecLetterQuality\n
	 * @param bLetterQuality 文字の品質
	 * @exception JposException
	 */
	public synchronized void setRecLetterQuality(boolean bLetterQuality)
			throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Boolean.valueOf(bLetterQuality) });
		TraceLog.traceMessage("[BasePrinterService] setRecLetterQuality Begin");

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}
		
		// The property is stored before sending. A failed send still leaves the new quality value
		// in place.
		CUSTOM_bLetterQuality = bLetterQuality;

		// 品質の切り替えコマンド
		byte[] tmpLetter;

		if(bLetterQuality == true) {
			tmpLetter = new byte[]{0x1D, (byte)0xF0, 0x00};
		}else{
			tmpLetter = new byte[]{0x1D, (byte)0xF0, 0x01};
		}

		try {
			// This command goes straight to the port even in transaction or async mode, so it can
			// reach the printer ahead of buffered or queued commands.
			super.CUSTOM_BaseCommPort.sendCommand(this, tmpLetter);
		} catch (Exception e) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :The device can not perform the requested operation");
			throw new JposException(
					111,
					"The device can not perform the requested operation");
		}
		TraceLog.traceMessage("[BasePrinterService] setRecLetterQuality End");
	}

	
	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecEmpty\n
	 * @param none
	 * @return ステーションの紙(リール）が切れているかどうか
	 * @exception JposException
	 */
	public boolean getRecEmpty() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_bRecEmpty;
	}

	

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecNearEnd\n
	 * @param none
	 * @return ステーションの紙(リール）がニアエンドかどうか
	 * @exception JposException
	 */
	public boolean getRecNearEnd() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_bRecNearEnd;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecSidewaysMaxChars\n
	 * @param none
	 * @return 90度回転をサポートする場合は1、それ以外は0
	 * @exception JposException
	 */
	public int getRecSidewaysMaxChars() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		// The return value is 1 when left-90 rotation is supported and 0 otherwise. It is not an
		// actual character count.
		if(!CUSTOM_bCapRecLeft90){
			return 0;
		}

		return 1;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecSidewaysMaxLines\n
	 * @param none
	 * @return 90度回転をサポートする場合は1、それ以外は0
	 * @exception JposException
	 */
	public int getRecSidewaysMaxLines() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}
		if(!CUSTOM_bCapRecLeft90){
			return 0;
		}

		if(CUSTOM_iLineSpacing <= CUSTOM_CurrentPrinterSetting.getCursorY()){
			CUSTOM_CurrentPrinterSetting.getCursorY();
		}
		return 1;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecLinesToPaperCut\n
	 * @param none
	 * @return 通り抜けるために要求された行数（ペーパカットの推定）
	 * @exception JposException
	 */
	public int getRecLinesToPaperCut() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_iRecLinesToPaperCut;
	}

	
	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecLinesToPaperCut\n
	 * @param iRecLinesToPaperCut 通り抜けるために要求された行数（ペーパカットの推定）
	 * @exception JposException
	 */
	public synchronized void setRecLinesToPaperCut(int iRecLinesToPaperCut)
			throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(iRecLinesToPaperCut) });
		TraceLog.traceError("[BasePrinterService] setRecLinesToPaperCut Begin");

		checkOpenClaimEnable();

		// The value is stored without any range check and without a receipt-present check.
		CUSTOM_iRecLinesToPaperCut = iRecLinesToPaperCut;

		TraceLog.traceError("[BasePrinterService] setRecLinesToPaperCut End");
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecBarCodeRotationList\n
	 * @param none
	 * @return バーコードで使用可能な回転文字列
	 * @exception JposException
	 */
	public String getRecBarCodeRotationList() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpened(); 

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_strRecBarCodeRotationList;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecBitmapRotationList\n
	 * @param none
	 * @return ビットマップで使用可能な回転文字列
	 * @exception JposException
	 */
	public String getRecBitmapRotationList() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpened();

		if (CUSTOM_bCapRecPresent == false) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_strRecBitmapRotationList;
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecCartridgeState\n
	 * @param none
	 * @return レシートステーションカートリッジのステータス
	 * @exception JposException
	 */
	public int getRecCartridgeState() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);
		
		// チケットアウト検出が有効な場合は、オープン状態を確認せずに検出結果を返す
		if(CUSTOM_bPrnToStsSignal && CUSTOM_bPrnSuppStsTicketout){
			if(!CUSTOM_bRecTicketOut) return 48;
			else					  return 45;
		}
		else{
			// Otherwise the device must be open and claimed but need not be enabled. No
			// receipt-present check applies here.
			checkOpenClaim(); 
			return CUSTOM_iRecCartridgeState;
		}
	}

	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: RecCurrentCartridge\n
	 * @param none
	 * @return 現在選択されているカートリッジ
	 * @exception JposException
	 */
	public int getRecCurrentCartridge() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		checkOpenClaimEnable();

		// This property is gated on cartridge notify support rather than on receipt presence. A
		// value of 0 rejects the call.
		if (CUSTOM_iCartridgeNotify == 0) {
			TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
			throw new JposException(
					106,
					"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		}

		return CUSTOM_iRecCurrentCartridge;
	}

	/**
	 * 設定処理 : Jpos\n
	 * 設定プロパティ: RecCurrentCartridge\n
	 * @param iRecCurrentCartridge 選択するカートリッジ
	 * @exception JposException 常にスローされる
	 */
	public synchronized void setRecCurrentCartridge(int iRecCurrentCartridge)
											    throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				new Object[] { Integer.valueOf(iRecCurrentCartridge) });
		TraceLog.traceMessage("[BasePrinterService] setRecCurrentCartridge Begin");

		// Open, claim and enable errors are raised first. Any call that passes them always ends in
		// 106, and the End trace is written before the throw.
		checkOpenClaimEnable();
		TraceLog.traceMessage("[BasePrinterService] setRecCurrentCartridge End");
		TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(
				106,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

	
	/**
	 * 取得処理 : Jpos\n
	 * 取得プロパティ: JrnLineChars\n
	 * @param none
	 * @return ジャーナルで印字できる行当たりの文字数
	 * @exception JposException 常にスローされる
	 */
	public int getJrnLineChars() throws JposException 
	{
		TraceLog.traceEntry(new Exception().getStackTrace()[0].getMethodName(),
				null);

		// After the state checks the journal property always fails with 106.
		checkOpenClaimEnable();

		TraceLog.traceError("[BasePrinterService] jpos.JposConst :An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
		throw new JposException(
				106,
				"An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter value is used.");
	}

}
