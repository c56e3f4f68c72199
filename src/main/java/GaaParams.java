/*
 * Builds the parameter editor of a genetic-algorithm program as an AWT panel of tabbed pages:
 * integer, real, string and flag parameters, an allele definition grid, an allele mapping grid, a
 * user-defined expression page and a strategy page. On construction it copies the problem's parsed
 * parameter records into parallel per-group arrays of labels, text fields, checkboxes, tips, helps
 * and record indices, then lays those controls out. Button clicks arrive through mouseClicked,
 * which writes edited values back into problem.fileData or problem fields, then calls the
 * population to refresh its parameters and rebuild. Hovering shows tips and a meta-down press
 * shows help in the applet's status label. The group arrays and groupCount must be filled by
 * initParameters(true) before any handler walks them.
 */
import com.magelang.splitter.SplitterLayout;
import com.magelang.tabsplitter.TabNamePanel;
import com.magelang.tabsplitter.TabSplitter;
import com.scs.awt.CellEvent;
import com.scs.awt.CellListener;
import com.scs.awt.ScsGSpinner;
import com.scs.awt.ScsGrid;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;

//**************************************************
// Parameters setting class
//**************************************************

public class GaaParams extends Panel implements ActionListener, MouseListener, ItemListener, CellListener {

          /** status panel of the old style kept here */
   private Panel         statusPanel;
          /** status label for the old style panel */
   private Label         statusLabel;

          /** Integer parameters panel */
   private TabNamePanel  intPanel;
          /** Real parameters panel */
   private TabNamePanel  reaPanel;
          /** Strings parameters panel */
   private TabNamePanel  strPanel;
          /** allele definitions panel */
   private TabNamePanel  alleleDefPanel;
          /** allele mapping panel */
   private TabNamePanel  alleleMapPanel;
          /** Flags (booleans) parameters panel */
   private TabNamePanel  optPanel;
          /** intelligent animal strategy panel */
   private TabNamePanel  strategyPanel;
          /** user defined function parameters panel */
   public  static TabNamePanel  udfPanel;

          /** tabs management control object */
   public  static TabSplitter  tab = null;
   
   /**
    * defGrid has one row per allele with seven columns (index, min, max, step, steps number,
    * default, name); mapGrid has an index column plus ten value columns, of which only the first
    * problem.mapOrder are filled or read.
    */
   ScsGrid defGrid,mapGrid;

          /** button panels */
   Button  buttons[][];
   /**
    * Each array comes from createButtonArray in title order, and the handlers find a button by
    * comparing the event source against a fixed index, so reordering a titles array changes which
    * action a button runs.
    */
   Button  defButtons[],mapButtons[],udfButtons[],strategyButtons[];

   /**
    * Row count for the Initialize Table button; initDefGrid parses it without trimming.
    */
   TextField  textDefNumAlleles;
   /**
    * The expression page fields are filled from problem fields by initUdfPanel and read back by
    * updateUdfPanel.
    */
   TextArea   txtExpression;
   TextField  txtMin,txtMax,txtNumGenes,txtNumVariables,txtExitValue;
   /**
    * Both share one CheckboxGroup, so checking one unchecks the other; Maximize maps to minmaxType
    * 1 and Minimize to 2.
    */
   Checkbox chkMin,chkMax;
   /**
    * txtString1 and txtString2 hold the injected and rival strategy strings; txtString3 is parsed
    * as a double into problem.udfDouble and txtString4 as an int into problem.udfInteger.
    */
   TextField txtString1,txtString2,txtString3,txtString4;
   /**
    * Selecting an item in chcChoice1 or chcChoice2 copies the matching entry of strategyStrings
    * into txtString1 or txtString2.
    */
   Choice chcChoice1,chcChoice2,chcChoice3;
          /** labels for the table */
   Label   labels[][];
   
          /** choice lists for the component table */
   Choice  choices[][];
   
          /** text fields for the component table */
   TextField   texts[][];
   
          /** Checkbox for the component table */
   Checkbox   checks[][];
   
          /** number of values in each parameter group */
   int     groupCount[];
   
          /** locations (line numbers) of the group values in the ini file */
   int[][] numbers;
   
          /** help text (comments) for the parameters */
   String[][] tips;
   
          /** help text (comments) for the parameters */
   String[][] helps;

          /** formatting object for doubles */
   DecimalFormat dFormat;

   /**
    * The problem field is replaced by the Defaults button, so methods read fileData from it again
    * each time rather than trusting the cached fileData field.
    */
   GaaProblem        problem;
   /**
    * Shared with the rest of the program; Update, Defaults and the expression and strategy pages
    * ask it to reread parameters and rebuild its population.
    */
   GaaPopulation     pop;
   /**
    * Replaced from problem.fileData at the start of initParameters, updateParameters and
    * saveParameters, so it always follows the current problem.
    */
   GaaFileInput      fileData;
   
   /**
    * Display names for the three strategy choice lists; entry i is paired with strategyStrings[i],
    * so both arrays must keep the same length and order.
    */
   String strategies[] = {"All-C (Always Cooperate)","All-D (Always Defect)","TFT (Tit for Tat)","TTFT (Two Tats for Tit)","TFTT (Tit for Two Tats)"};
   /**
    * Copied verbatim into a strategy text field when the item with the same index is selected;
    * itemStateChanged does not check the index against this array's length.
    */
   String strategyStrings[] = {"BBBBBBBBBBBBBBBBBBBBB",
        "AAAAAAAAAAAAAAAAAAAAA",
        "ABABABABABABABABABABB",
        "AAAAABABAAAAABABABABB",
        "ABABBBBBABABBBBBBBBBB"};
   
          /** parameters groups number */
   final int GROUPNUM  = 7;
   
          /** parameters fields number */
   final int FIELDNUM  = 18;

  /** Maximal rows number need in any grid */
   final int   MAXROWS = 9;

//*******************************
  public GaaParams(GaaProblem pr,GaaPopulation pl) {
//*******************************
    problem  = pr;
    // The population is kept so every update path can call updateParams and initPopulation on it.
    pop      = pl;
    // Records read from the problem's parameter file; the group controls are filled from these
    // below.
    fileData = problem.fileData;
    // Formats doubles with at most three decimals and no trailing zeros, so 3.0 shows as "3".
    dFormat = new DecimalFormat("0.###");

    // The tab control goes in the center and the status label along the south edge.
    setLayout(new BorderLayout());

    setSize(730,390);
    setBackground(Color.lightGray);

    // Create and Initialize Panels
    makePanels();
    // Creates statusLabel; its returned panel is not kept, and statusLabel is added to this panel
    // directly at the end.
    makeStatusPanel();
    // initControls must run before initParameters because it allocates the arrays that
    // initParameters fills, and makePanels must run first because initParameters lays the controls
    // out on intPanel, reaPanel, strPanel and optPanel.
    initControls();
    // With true, the group counts are recorded and the four parameter pages are laid out; only
    // this first call does so.
    initParameters(true);
    // The grids are filled from problem.alleles and problem.mapAlleles as they stand at
    // construction.
    makeDefPanel();
    makeMapPanel();
    makeUdfPanel();
    makeStrategyPanel();
    // Must follow makeUdfPanel because it writes into the text fields and checkboxes created
    // there.
    initUdfPanel();
    
          // Display the layout
    add("Center",tab);
    // Added straight to this panel, which in AWT also removes it from the panel made by
    // makeStatusPanel.
    add("South",statusLabel);
  }

/////////////////////////////////////////////////
// Method initControls
/////////////////////////////////////////////////
private void initControls() {

  // Every counter starts at zero, so a handler that runs before initParameters(true) loops over no
  // rows.
  groupCount = new int[GROUPNUM];
  // All GROUPNUM by FIELDNUM controls are made up front although only the first four groups get
  // filled; each group holds at most FIELDNUM (18) records, and a nineteenth record of one type
  // would index past these arrays and throw.
  labels     = new Label[GROUPNUM][FIELDNUM];
  texts      = new TextField[GROUPNUM][FIELDNUM];
  choices    = new Choice[GROUPNUM][FIELDNUM];
  checks     = new Checkbox[GROUPNUM][FIELDNUM];
  numbers    = new int[GROUPNUM][FIELDNUM];
  tips       = new String[GROUPNUM][FIELDNUM];
  helps      = new String[GROUPNUM][FIELDNUM];
  // Five buttons per group, matching the five titles that initInputPanel gives to each parameter
  // page.
  buttons    = new Button[GROUPNUM][5]; // 5 buttons max per group
  // Bold for parameter names, plain for the editable values.
  Font boldFont   = new Font("TimesRoman",Font.BOLD,14);
  Font plainFont  = new Font("TimesRoman",Font.PLAIN,14);

  for (int i = 0; i < GROUPNUM; i++) {
    groupCount[i] = 0;
    for (int j = 0; j < FIELDNUM; j++) {

          // Create controls
      labels[i][j]  = new Label("");
      // A choice list is made for every cell, though only labels, text fields and checkboxes are
      // placed on the pages.
      choices[i][j]= new Choice();
      texts[i][j]  = new TextField("");
      checks[i][j] = new Checkbox();
      tips[i][j]   = "";
      helps[i][j]  = "";

          // Font
      labels[i][j].setFont(boldFont);
      // Font applied per control, since the controls are later placed on different panels.
      texts[i][j].setFont(plainFont);
      choices[i][j].setFont(plainFont);
      checks[i][j].setFont(plainFont);
      
          // Listeners
      labels[i][j].addMouseListener(this);

          // Listeners
      texts[i][j].addMouseListener(this);
      // Every control listens to this panel so mouseEntered, mouseExited and mousePressed can show
      // tips and help for the cell under the pointer.
      choices[i][j].addMouseListener(this);
      checks[i][j].addMouseListener(this);

          // Reset values
      numbers[i][j]  = 0;
    }
  }

}

/////////////////////////////////////////////////
// Method loadParams
/////////////////////////////////////////////////
void loadParams() {

  // One running row counter per type; records of each type fill rows 0, 1, 2 and so on in file
  // order, not by name, so a loaded file must list its records in the same order as the default
  // file for values to land beside the right labels.
  int             ni    = 0;
  int             nr    = 0;
  int             ns    = 0;
  int             nf    = 0;

  // Applet mode has no file access, so loading is refused with a message.
  if (GaaApplet.gaaAppMode.equals("Applet")) {
     MsgDialog.msg("Sorry","This option is not supported in an applet",16,0);
  } else {

          // Let user select the parameters file
      String dir = System.getProperty("user.dir");
      // A throwaway frame gives the modal file dialog an owner.
      Frame f = new Frame("Load Parameters");
      FileDialog fd = new FileDialog(f, "Load parameters from file", FileDialog.LOAD);
      fd.setDirectory(dir);
      // The pattern is put in the file-name box as a hint for parameter files.
      fd.setFile("*.par");
      fd.show();
      String fil = fd.getFile();
      // getFile returns null when the dialog is cancelled, and nothing is loaded.
      if (fil == null) return;
      // The file is looked for in the folder the user chose in the dialog.
      dir = new File(fd.getDirectory()).getPath();

          // Build url string
      URL url;
      try {
        url = new URL("file:////" + dir + File.separator);
      } catch (Exception e) {
        return;
      }

      URL        fileUrl = null;
      // This local hides the fileData field, so the problem's own records stay as they were; only
      // the on-screen controls receive the loaded values until Update is pressed.
      FileInput  fileData;
      try {
        // Resolving the bare file name against the folder URL points at that file inside the
        // chosen folder.
        fileUrl = new URL(url,fil);
        // The reader is given "=" as its separator, and each record's name and value are then read
        // from dataFields[i][0] and dataFields[i][1].
        fileData = new FileInput(fileUrl,"=");
        // A reader that reports failure ends the load with only a debug message and no dialog.
        if (!fileData.success) {
          GaaAction.deb.debug("fileData error");
          return;
        }
      } catch (MalformedURLException mfe) {
        GaaAction.deb.debug("fileData error : " + mfe.toString());
        return;
      } catch (Exception e) {
        GaaAction.deb.debug("fileData error : " + e.toString());
        return;
      }

    
          // Get data from fileData object
      int recordNumber          = fileData.recordNumber;
      // dataTypes[i] gives the group of record i: 0 integer, 1 real, 2 string, 3 flag.
      String[][] dataFields     = fileData.dataFields;
      int[] dataTypes           = fileData.dataTypes;
      
          // Get group values
      for (int i = 0; i < recordNumber; i++) {
        // Records whose name begins with '[' are section headers and are skipped; an empty name
        // would make charAt(0) throw.
        if (dataFields[i][0].charAt(0) != '[') {
          if (dataTypes[i] == 0) {
            // Values are shown with a leading space, which every reader of these fields removes
            // with trim.
            texts[0][ni++].setText(" " + dataFields[i][1]);
          } else if (dataTypes[i] == 1) {
            // Reals are reformatted with "0.###", e.g. "2.50000" shows as " 2.5" and "0.12345" as
            // " 0.123"; one that is not a number stops the load.
            try {
              texts[1][nr++].setText(" " + dFormat.format((Double.valueOf(dataFields[i][1])).doubleValue()));
            } catch (NumberFormatException nfe) {
              MsgDialog.msg("Error","Load failed: " + dataFields[i][0] + " is not a number",16,0);
              return;
            }
          } else if (dataTypes[i] == 2) {
            texts[2][ns++].setText(" " + dataFields[i][1]);
          } else if (dataTypes[i] == 3) {
            // Flags go to the checkbox state, converted from their text by
            // GaaMisc.stringToBoolean.
            checks[3][nf++].setState(GaaMisc.stringToBoolean(dataFields[i][1]));
          }
        }
      }
  }
  // Rows already filled before a failing real stay changed; the controls are not rolled back.
  return;  
}


/////////////////////////////////////////////////
// Method initParameters
/////////////////////////////////////////////////
public void initParameters(boolean create) {

  // Per-type row counters, reused as the group counts when create is true.
  int             ni    = 0;
  int             nr    = 0;
  int             ns    = 0;
  int             nf    = 0;
  
          // Get data from fileData object
  fileData = problem.fileData;
  // Every record is visited, including headers, which the check below skips.
  int recordNumber              = fileData.recordNumber;
  String[][] dataFields         = fileData.dataFields;
  int[] dataTypes               = fileData.dataTypes;
  String[] dataTips             = fileData.dataTips;
  String[] dataHelps            = fileData.dataHelps;
  
          // Get group values
  for (int i = 0; i < recordNumber; i++) {
    // Header records starting with '[' have no control; an empty record name would make charAt(0)
    // throw.
    if (dataFields[i][0].charAt(0) != '[') {
      if (dataTypes[i] == 0) {
        // For each record the label, value, tip, help and the record's index in fileData are
        // stored at the same row, so the group arrays stay parallel.
        labels[0][ni].setText(dataFields[i][0]);
        texts[0][ni].setText(" " + dataFields[i][1]);
        tips[0][ni]  = dataTips[i];
        helps[0][ni]  = dataHelps[i];
        // numbers keeps the record index so updateParameters and saveParams can write the edited
        // value back to the same record.
        numbers[0][ni] = i;
        ni++;
      }  else if (dataTypes[i] == 1) {
        labels[1][nr].setText(dataFields[i][0]);
        // A real that is not a number throws NumberFormatException out of this method; e.g. "2.50"
        // shows as " 2.5".
        texts[1][nr].setText(" " + dFormat.format((Double.valueOf(dataFields[i][1])).doubleValue()));
        tips[1][nr]  = dataTips[i];
        helps[1][nr]  = dataHelps[i];
        numbers[1][nr] = i;
        nr++;
      } else if (dataTypes[i] == 2) {
        labels[2][ns].setText(dataFields[i][0]);
        texts[2][ns].setText(" " + dataFields[i][1]);
        tips[2][ns]  = dataTips[i];
        helps[2][ns]  = dataHelps[i];
        numbers[2][ns] = i;
        ns++;
      } else if (dataTypes[i] == 3) {
        labels[3][nf].setText(dataFields[i][0]);
        // Flag values become checkbox states instead of text.
        checks[3][nf].setState(GaaMisc.stringToBoolean(dataFields[i][1]));
        tips[3][nf]  = dataTips[i];
        helps[3][nf]  = dataHelps[i];
        numbers[3][nf] = i;
        nf++;
      }
    }
  }
  // Only the first call records counts and builds page layouts; Reset and Defaults call with
  // false, which rewrites the existing controls and keeps the earlier counts.
  if (create) {
    groupCount[0] = ni;
    groupCount[1] = nr;
    groupCount[2] = ns;
    groupCount[3] = nf;
    // Each page gets the group index so initInputPanel can store that page's buttons in
    // buttons[group].
    initInputPanel(0,intPanel,labels[0],texts[0],ni,"Integer Parameters");
    initInputPanel(1,reaPanel,labels[1],texts[1],nr,"Real Parameters");
    initInputPanel(2,strPanel,labels[2],texts[2],ns,"String Parameters");
    // The flags page passes checkboxes instead of text fields as its value components.
    initInputPanel(3,optPanel,labels[3],checks[3],nf,"Boolean Parameters (Flags)");
  }
return;

}

/////////////////////////////////////////////////
// Method updateParameters for parameters set specified by group
/////////////////////////////////////////////////
public void updateParameters(int group) {

  // Index of the fileData record that a control row maps to.
  int k;
  
          // Get data from fileData object
  fileData = problem.fileData;
  
          // Get group values
  if (group == 0) {
    // Group 0 writes every group back; the groups past the fourth have a count of zero, so their
    // loops do nothing.
    for (int i = 0; i < GROUPNUM; i++) {
      for (int j = 0; j < groupCount[i]; j++) {
        k = numbers[i][j];
        // Flags are written as the strings "True" or "False" from the checkbox state.
        if (i == 3) {
          if (checks[i][j].getState()) fileData.dataFields[k][1] = "True";
          else fileData.dataFields[k][1] = "False";
        } else {
          // Trim drops the leading space added when the value was shown.
          fileData.dataFields[k][1] = texts[i][j].getText().trim();
        }
      }
    }
  } else {
    // Any other group writes only that group's text fields.
    for (int j = 0; j < groupCount[group]; j++) {
      k = numbers[group][j];
      fileData.dataFields[k][1] = texts[group][j].getText().trim();
    }
  }
  // The record strings are written first and only then passed on through
  // problem.dataFieldsToParams, followed by pop.updateParams, so the population sees the edited
  // values.
  problem.dataFieldsToParams();
  pop.updateParams();
        return;

}

/////////////////////////////////////////////////
// Method saveParams
/////////////////////////////////////////////////
void saveParams() {

  // Index of the fileData record whose name is written beside a control's value.
  int         k = 0;
  String      txt  = "";

  // Applet mode has no file access, so saving is refused with a message.
  if (GaaApplet.gaaAppMode.equals("Applet")) {
     MsgDialog.msg("Sorry","This option is not supported in an applet",16,0);
  } else {

          // Get date
      Date date = new Date();
      // Long date and long time in the default locale, written into the second header line.
      String dateString = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(date);

          // Let user select the parameter file to save to
      String dir = System.getProperty("user.dir");
      Frame f = new Frame("Save Parameters");
      // A save dialog, so the user may type a new file name.
      FileDialog fd = new FileDialog(f, "Save parameters to file", FileDialog.SAVE);
      fd.setDirectory(dir);
      fd.setFile("*.par");
      fd.show();
      String fil = fd.getFile();
      // getFile returns null when the dialog is cancelled, and nothing is written.
      if (fil == null) return; 
      // The file is written in the folder the user chose in the dialog.
      dir = new File(fd.getDirectory()).getPath();
      // Full path built from the chosen folder and file name; it is also written into the first
      // header line.
      fil = dir + File.separator + fil;

          // Open the file
      FileWriter fw;
      try {
        // If the file cannot be opened the method returns without a message.
        fw = new FileWriter(fil);
      } catch (IOException ix) {
        return;
      }
      // Automatic flushing is off, so nothing is certain to reach the file until the flush below.
      PrintWriter prw = new PrintWriter(fw,false);
    
      try {

          // Add file and title as a comment
        txt = "[File: " + fil + "]";
        // Header lines are wrapped in brackets, so loadParams and initParameters skip them as
        // headers when the file is read back.
        prw.write(txt);
        prw.println();
        // The title comes from problem.problemTitle of the current problem.
        txt = "[" + problem.problemTitle + " parameters saved at: " + dateString + "]";
        prw.write(txt);
        prw.println();
        prw.println();
       
              // Get data from fileData object
        fileData = problem.fileData;
        // Only the four parameter groups are saved, each under its own bracketed section line.
        for (int i = 0; i < 4; i++) {
          switch (i) {
            case 0 : txt = "[Integers]" ; break;
            case 1 : txt = "[Reals]"    ; break;
            case 2 : txt = "[Strings]"  ; break;
            case 3 : txt = "[Flags]"    ; break;
          }
          // A blank line goes before each section header.
          prw.println();
          prw.write(txt);
          prw.println();
          // Rows are written in control order as name=value, the name taken from the record at
          // numbers[i][j]; e.g. a row whose record name is N and whose field shows " 50" writes
          // "N=50".
          for (int j = 0; j < groupCount[i]; j++) {
            k = numbers[i][j];
            if (i == 3) {
              // Flags are saved as "True" or "False" from the checkbox state.
              if (checks[i][j].getState()) txt = "True";
              else                            txt = "False";
            } else {
              // Values are the displayed text, so unsaved edits are written even if Update was
              // never pressed.
              txt = texts[i][j].getText().trim();
            }
            // The name comes from the problem's records, not from the label on screen.
            txt = fileData.dataFields[k][0] + "=" + txt;
            prw.write(txt);
            prw.println();
          }
        }
      } catch (Exception e) {
      }
      // Flush and close run after the write block whether or not it threw, and the confirmation
      // follows in either case.
      prw.flush();
      prw.close();
      txt = "Parameters written to file";
      MsgDialog.msg("Ok",txt,16,0);

  }
}

/////////////////////////////////////////////////
// Method makeStatusPanel
/////////////////////////////////////////////////
private Panel makeStatusPanel() {

  // The returned panel wraps statusLabel, but the constructor adds statusLabel directly to this
  // panel instead.
  Panel p = new Panel();

  statusLabel = new Label();
  Font f = new Font("Helvetica", Font.BOLD, 12);
  statusLabel.setFont(f);
  p.add(statusLabel);
  return p;
}

/////////////////////////////////////////////////
// Method makePanels
/////////////////////////////////////////////////
private void makePanels() {
        
  // Reused for each page as both the panel's name and its tab name.
  String name = "";

          // Status Panel
  statusPanel = new Panel();


          // Integer parameters Panel
  name = "Integers";
  // Each page starts with a GridLayout; the page builders replace it with a BorderLayout when they
  // fill the page.
  intPanel = new TabNamePanel(name);
  intPanel.setTabName(name);
  intPanel.setLayout(new GridLayout());
  
          // Real parameters Panel
  name = "Reals";
  reaPanel = new TabNamePanel(name);
  reaPanel.setTabName(name);
  reaPanel.setLayout(new GridLayout());
  
           // String parameters Panel
  name = "Strings";
  strPanel = new TabNamePanel(name);
  strPanel.setTabName(name);
  strPanel.setLayout(new GridLayout());
  
           // Flags parameters Panel
  name = "Flags";
  optPanel = new TabNamePanel(name);
  optPanel.setTabName(name);
  optPanel.setLayout(new GridLayout());
  
           // User Defined Function Panel
  name = "Define Function";
  udfPanel = new TabNamePanel(name);
  udfPanel.setTabName(name);
  udfPanel.setLayout(new GridLayout());
  
           // Allele Definition table Panel
  name = "Alleles Definition";
  alleleDefPanel = new TabNamePanel(name);
  alleleDefPanel.setTabName(name);
  alleleDefPanel.setLayout(new GridLayout());
    
           // Allele Mapping table Panel
  name = "Alleles Mapping";
  alleleMapPanel = new TabNamePanel(name);
  alleleMapPanel.setTabName(name);
  alleleMapPanel.setLayout(new GridLayout());
    
           // Strategy Panel
  name = "Strategies";
  strategyPanel = new TabNamePanel(name);
  strategyPanel.setTabName(name);
  strategyPanel.setLayout(new GridLayout());
    
  // The tab control is static, so building a second instance replaces the one every instance
  // shares.
  tab = new TabSplitter();
  tab.setName("Tab");
  // Tabs appear in the order added: the four parameter pages, the two allele grids, the expression
  // page and the strategy page.
  tab.add(intPanel,intPanel.getName());
  tab.add(reaPanel,reaPanel.getName());
  tab.add(strPanel,strPanel.getName());
  tab.add(optPanel,optPanel.getName());
  // With this listener, leaving the tab strip also clears the status label through mouseExited.
  tab.addMouseListener(this);
  tab.add(alleleDefPanel,alleleDefPanel.getName());
  tab.add(alleleMapPanel,alleleMapPanel.getName());
  tab.add(udfPanel,udfPanel.getName());
  tab.add(strategyPanel,strategyPanel.getName());
}

/////////////////////////////////////////////////
// Method createButtonArray
/////////////////////////////////////////////////
private Button[] createButtonArray(String[] titles,Panel panel) {

  // One font is shared by all buttons of the row.
  Font f = new Font("Helvetica", Font.BOLD, 14);
  // The result is indexed like titles, so position i holds the button titled titles[i].
  Button buts[] = new Button[titles.length];

  for (int i = 0; i < titles.length; i++) {
    buts[i] = new Button(titles[i]);
    buts[i].setFont(f);
    // Buttons report through the mouse listener rather than an action listener, so every button
    // action is handled in mouseClicked.
    buts[i].addMouseListener(this);
    // Buttons are added to the given panel in title order.
    panel.add(buts[i]);
  }
  return buts;
}


/////////////////////////////////////////////////
// Method  initInputPanel
/////////////////////////////////////////////////
private void initInputPanel(int np,Panel panel,Label labels[],Component texts[],int num,String title ) {

  // The page title goes north, the value rows in the center and the button row south.
  panel.setLayout(new BorderLayout());

  Panel data = new Panel();
  // The data panel's slots are added with string constraints that SplitterLayout reads.
  data.setLayout(new SplitterLayout(1));
  // More than MAXROWS (9) rows are split over two label and value column pairs.
  if (num > MAXROWS) {
    Panel dummy1  = new Panel();
    Panel labels1 = new Panel();
    Panel texts1  = new Panel();
    Panel dummy2  = new Panel();
    Panel labels2 = new Panel();
    Panel texts2  = new Panel();
    Panel dummy3  = new Panel();
    // Each column is a ten-row grid with a blank label in its first row, leaving nine rows for
    // entries.
    labels1.setLayout(new GridLayout(10,1,5,10));
    texts1.setLayout( new GridLayout(10,1,5,10));
    labels2.setLayout(new GridLayout(10,1,5,10));
    texts2.setLayout( new GridLayout(10,1,5,10));
    data.add("1",dummy1);
    data.add("4",labels1);
    data.add("2",texts1);
    data.add("4",dummy2);
    data.add("4",labels2);
    data.add("2",texts2);
    data.add("1",dummy3);
    // The first column takes num/2+1 rows; e.g. num 13 gives 7, so rows 0 to 6 go left and 7 to 12
    // right.
    int nhalf = num/2 + 1;
    // Blank labels at the top of each column keep labels and values aligned and leave a gap under
    // the title.
    labels1.add(new Label());texts1.add(new Label());
    labels2.add(new Label());texts2.add(new Label());
    for (int i=0; i < nhalf; i++) {labels1.add(labels[i]);texts1.add(texts[i]);}
    for (int i=nhalf; i < num; i++) {labels2.add(labels[i]);texts2.add(texts[i]);}
  } else {
    Panel dummy1  = new Panel();
    Panel labels1 = new Panel();
    Panel texts1  = new Panel();
    Panel dummy2 = new Panel();
    labels1.setLayout(new GridLayout(10,1,5,10));
    texts1.setLayout( new GridLayout(10,1,5,10));
    data.add("1",dummy1);
    data.add("3",labels1);
    data.add("8",texts1);
    data.add("1",dummy2);
    labels1.add(new Label());texts1.add(new Label());
    // Nine rows or fewer fit one column pair.
    for (int i=0; i < num; i++) {labels1.add(labels[i]);texts1.add(texts[i]);}
  }
  
  Font f = new Font("Helvetica", Font.BOLD, 14);
  Panel bottom = new Panel();
  String butTitles[] = {"Reset","Update","Load","Save","Defaults"};
  // Stored at buttons[np] in the order Reset, Update, Load, Save, Defaults; mouseClicked and
  // mouseEntered rely on indices 0 to 4 meaning these actions.
  buttons[np] = createButtonArray(butTitles,bottom);
  Label lblTitle = new Label(title,Label.CENTER);
  lblTitle.setFont(f);
  panel.add("North",lblTitle);
  panel.add("Center",data);
  panel.add("South",bottom);

}

/////////////////////////////////////////////////
// Method  makeDefPanel
/////////////////////////////////////////////////
private void makeDefPanel() {

  // The page title goes north and everything else in the center; this page has no south button
  // row.
  alleleDefPanel.setLayout(new BorderLayout());

  Panel data = new Panel();
  // Rows are stacked top to bottom: a gap, the allele-count row, the grid and the button row.
  data.setLayout(new SplitterLayout(0));
  Panel gap = new Panel();
  Panel top  = new Panel();
  Panel center = new Panel();
  Panel bottom = new Panel();
  top.setLayout(new FlowLayout(FlowLayout.CENTER));
  center.setLayout(new FlowLayout(FlowLayout.CENTER));
  bottom.setLayout(new FlowLayout(FlowLayout.CENTER));
  data.add("1",gap);
  data.add("1",top);
  data.add("6",center);
  data.add("1",bottom);

          // Define table
  defGrid = createDefGrid();
  // Cell events reach cellChanged and cellSelected.
  defGrid.addCellListener(this);
  center.add(defGrid);
  
          // Define top panel items
  Label topLabel = new Label("Number of alleles (Chromosome length):");
  Font f = new Font("Helvetica", Font.BOLD, 14);
  topLabel.setFont(f);
  top.add(topLabel);
  // Left empty, so Initialize Table reports missing data until a number is typed.
  textDefNumAlleles = new TextField(5);
  top.add(textDefNumAlleles);
  
          // Define bottom panel buttons
  String butTitles[] = {"Initialize Table","Copy Selected to All","Save","Defaults"};
  // Index 0 Initialize Table, 1 Copy Selected to All, 2 Save, 3 Defaults, as mouseClicked expects.
  defButtons = createButtonArray(butTitles,bottom);

          // Add all
  Label title = new Label("Allele Definition",Label.CENTER);
  Font ft = new Font("Helvetica", Font.BOLD, 14);
  title.setFont(ft);
  alleleDefPanel.add("North",title);
  // Title and stacked rows only; the buttons sit inside the data panel.
  alleleDefPanel.add("Center",data);
}

/////////////////////////////////////////////////
// Method  makeMapPanel
/////////////////////////////////////////////////
private void makeMapPanel() {

  // Built like the definition page but without an allele-count row.
  alleleMapPanel.setLayout(new BorderLayout());

  Panel data = new Panel();
  data.setLayout(new SplitterLayout(0));
  Panel gap = new Panel();
  Panel top  = new Panel();
  Panel center = new Panel();
  Panel bottom = new Panel();
  top.setLayout(new FlowLayout(FlowLayout.CENTER));
  center.setLayout(new FlowLayout(FlowLayout.CENTER));
  bottom.setLayout(new FlowLayout(FlowLayout.CENTER));
  // Stacked top to bottom: a gap, the grid and the button row.
  data.add("1",gap);
  data.add("7",center);
  data.add("1",bottom);

          // Define table
  mapGrid = createMapGrid();
  // Cell events reach cellChanged and cellSelected.
  mapGrid.addCellListener(this);
  center.add(mapGrid);
  
          // Define bottom panel buttons
  String butTitles[] = {"Initialize Table","Save","Defaults"};
  // Index 0 Initialize Table, 1 Save, 2 Defaults; mouseClicked sends index 0 to resetMapGrid.
  mapButtons = createButtonArray(butTitles,bottom);

          // Add all
  Label title = new Label("Allele Mapping",Label.CENTER);
  Font ft = new Font("Helvetica", Font.BOLD, 14);
  title.setFont(ft);
  alleleMapPanel.add("North",title);
  alleleMapPanel.add("Center",data);
}

/////////////////////////////////////////////////
// Method  makeStrategyPanel
/////////////////////////////////////////////////
private void makeStrategyPanel() {

  // The bold font is set on the page so labels made without their own font use it.
  Font f = new Font("Helvetica", Font.BOLD, 14);
  strategyPanel.setLayout(new BorderLayout());
  strategyPanel.setFont(f);

  Panel data = new Panel();
  data.setLayout(new SplitterLayout(0));
  txtString1 = new TextField(50);
  txtString2 = new TextField(50);
  // The two percent fields are four columns wide and start at " 0", which parses as 0 after trim.
  txtString3 = new TextField(4);
  txtString4 = new TextField(4);
  txtString3.setText(" 0");
  txtString4.setText(" 0");
  chcChoice1 = new Choice();
  chcChoice2 = new Choice();
  chcChoice3 = new Choice();
  // All three lists get the same items in the same order, so a selected index is also an index
  // into strategyStrings.
  for (int i=0;i < strategies.length; i++) {
    chcChoice1.addItem(strategies[i]);
    chcChoice2.addItem(strategies[i]);
    chcChoice3.addItem(strategies[i]);
  }

  // Mouse listeners let hover and release events reach the shared handlers.
  txtString1.addMouseListener(this);
  txtString2.addMouseListener(this);
  txtString3.addMouseListener(this);
  txtString4.addMouseListener(this);
  // Selection changes are handled in itemStateChanged.
  chcChoice1.addItemListener(this);
  chcChoice2.addItemListener(this);
  chcChoice3.addItemListener(this);


                // Create panels to contain rows
  Panel string1 = new Panel();
  Panel string2 = new Panel();
  Panel string3 = new Panel();
  Panel string4 = new Panel();
  Panel choice1 = new Panel();
  Panel choice2 = new Panel();
  Panel choice3 = new Panel();
  
  Panel topDummy    = new Panel();
  Panel botDummy    = new Panel();
  Panel midDummy    = new Panel();
  
  // Rows from top to bottom: spacer, injected choice, injected string, injected percent, spacer,
  // rival choice, rival string, rival percent, spacer.
  data.add("2",topDummy);
  data.add("2",choice1);
  data.add("2",string1);
  data.add("2",string3);
  data.add("2",midDummy);
  data.add("2",choice2);
  data.add("2",string2);
  data.add("2",string4);
  data.add("1",botDummy);

          // ******** Choice1
  choice1.setLayout(new SplitterLayout(1));
  Panel choice1Left    = new Panel();
  Panel choice1Label   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel choice1Text    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel choice1Right   = new Panel();
  choice1.add("1",choice1Left);
  choice1.add("4",choice1Label);
  choice1.add("8",choice1Text);
  choice1.add("1",choice1Right);
   
  choice1Label.add(new Label("Select Injected Strategy:"));
  choice1Text.add(chcChoice1);
  
          // ******** String1
  string1.setLayout(new SplitterLayout(1));
  Panel string1Left    = new Panel();
  Panel string1Label   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel string1Text    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel string1Right   = new Panel();
  string1.add("1",string1Left);
  string1.add("4",string1Label);
  string1.add("8",string1Text);
  string1.add("1",string1Right);
  
  string1Label.add(new Label("Injected Strategy String:"));
  string1Text.add(txtString1);

          // ******** String 3
  string3.setLayout(new SplitterLayout(1));
  Panel string3Left    = new Panel();
  Panel string3Label   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel string3Text    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel string3Right   = new Panel();
  string3.add("1",string3Left);
  string3.add("4",string3Label);
  string3.add("8",string3Text);
  string3.add("1",string3Right);

  // The injected percent is parsed as a double into problem.udfDouble when Update is pressed.
  string3Label.add(new Label("Injected Strategy Percent:"));
  string3Text.add(txtString3);

          // ******** Choice2
  choice2.setLayout(new SplitterLayout(1));
  Panel choice2Left    = new Panel();
  Panel choice2Label   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel choice2Text    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel choice2Right   = new Panel();
  choice2.add("1",choice2Left);
  choice2.add("4",choice2Label);
  choice2.add("8",choice2Text);
  choice2.add("1",choice2Right);

  choice2Label.add(new Label("Select Rival Strategy:"));
  choice2Text.add(chcChoice2);
  
          // ******** String2
  string2.setLayout(new SplitterLayout(1));
  Panel string2Left    = new Panel();
  Panel string2Label   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel string2Text    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel string2Right   = new Panel();
  string2.add("1",string2Left);
  string2.add("4",string2Label);
  string2.add("8",string2Text);
  string2.add("1",string2Right);
  
  string2Label.add(new Label("Rival Strategy String:"));
  string2Text.add(txtString2);

          // ******** String 4
  string4.setLayout(new SplitterLayout(1));
  Panel string4Left    = new Panel();
  Panel string4Label   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel string4Text    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel string4Right   = new Panel();
  string4.add("1",string4Left);
  string4.add("4",string4Label);
  string4.add("8",string4Text);
  string4.add("1",string4Right);

  // The rival percent is parsed as an int into problem.udfInteger, so it must be a whole number.
  string4Label.add(new Label("Rival Strategy Percent:"));
  string4Text.add(txtString4);

          // ******** Choice3
  choice3.setLayout(new SplitterLayout(1));
  Panel choice3Left    = new Panel();
  Panel choice3Label   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel choice3Text    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel choice3Right   = new Panel();
  choice3.add("1",choice3Left);
  choice3.add("4",choice3Label);
  choice3.add("8",choice3Text);
  choice3.add("1",choice3Right);

  choice3Label.add(new Label("Select Test String:"));
  choice3Text.add(chcChoice3);
  

          // Bottom panel
  Panel bottom = new Panel();
  String butTitles[] = {"Update","Help"};
  // Index 0 Update and 1 Help, as mouseClicked and mouseEntered expect.
  strategyButtons = createButtonArray(butTitles,bottom);

          // Add all
  Label title = new Label("Experimenting with Evolution of Strategies (IPD Oriented)",Label.CENTER);
  title.setFont(f);
  strategyPanel.add("North",title);
  strategyPanel.add("Center",data);
  strategyPanel.add("South",bottom);

}

/////////////////////////////////////////////////
// Method  makeUdfPanel
/////////////////////////////////////////////////
private void makeUdfPanel() {

  // The bold font is set on the page so labels made without their own font use it.
  Font f = new Font("Helvetica", Font.BOLD, 14);
  udfPanel.setLayout(new BorderLayout());
  udfPanel.setFont(f);

  Panel data = new Panel();
  data.setLayout(new SplitterLayout(0));
  // Five rows by fifty columns with only a horizontal scroll bar; typed line breaks are replaced
  // by spaces when the expression is read.
  txtExpression = new TextArea("",5,50,TextArea.SCROLLBARS_HORIZONTAL_ONLY);
  txtMin        = new TextField(10);
  txtMax        = new TextField(10);
  txtNumGenes   = new TextField(10);
  txtNumVariables = new TextField(10);
  txtExitValue = new TextField(10);

  txtExpression.addMouseListener(this);
  txtMin.addMouseListener(this);
  txtMax.addMouseListener(this);
  txtNumGenes.addMouseListener(this);
  txtNumVariables.addMouseListener(this);
  txtExitValue.addMouseListener(this);
  // The group makes the two checkboxes exclusive.
  CheckboxGroup group = new CheckboxGroup();
  chkMin = new Checkbox("Minimize");
  chkMin.setCheckboxGroup(group);
  chkMax = new Checkbox("Maximize");
  chkMax.setCheckboxGroup(group);
  Panel minmaxGroup = new Panel();
  minmaxGroup.add(chkMin);
  minmaxGroup.add(chkMax);

                // Create panels to contain rows
  Panel expression = new Panel();
  Panel numgenes   = new Panel();
  Panel numvars    = new Panel();
  Panel min        = new Panel();
  Panel max        = new Panel();
  Panel minmax     = new Panel();
  Panel exval      = new Panel();
  
  Panel topDummy    = new Panel();
  Panel botDummy    = new Panel();
  
  // Rows from top to bottom: spacer, expression, genes, variables, minimum, maximum, exit value,
  // mode, spacer.
  data.add("1",topDummy);
  data.add("8",expression);
  data.add("2",numgenes);
  data.add("2",numvars);
  data.add("2",min);
  data.add("2",max);
  data.add("2",exval);
  data.add("2",minmax);
  data.add("1",botDummy);

          // ******** Expression
  expression.setLayout(new SplitterLayout(1));
  Panel expLeft    = new Panel();
  Panel expLabel   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel expText    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel expRight   = new Panel();
  expression.add("1",expLeft);
  expression.add("4",expLabel);
  expression.add("8",expText);
  expression.add("1",expRight);
  
  expLabel.add(new Label("Expression:"));
  expText.add(txtExpression);

          // ******** numgenes
  numgenes.setLayout(new SplitterLayout(1));
  Panel numgenesLeft    = new Panel();
  Panel numgenesLabel   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel numgenesText    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel numgenesRight   = new Panel();
  numgenes.add("1",numgenesLeft);
  numgenes.add("4",numgenesLabel);
  numgenes.add("8",numgenesText);
  numgenes.add("1",numgenesRight);
  
  numgenesLabel.add(new Label("Number of genes:"));
  numgenesText.add(txtNumGenes);
  
          // ******** numvars
  numvars.setLayout(new SplitterLayout(1));
  Panel numvarsLeft    = new Panel();
  Panel numvarsLabel   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel numvarsText    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel numvarsRight   = new Panel();
  numvars.add("1",numvarsLeft);
  numvars.add("4",numvarsLabel);
  numvars.add("8",numvarsText);
  numvars.add("1",numvarsRight);

  numvarsLabel.add(new Label("Number of variables:"));
  numvarsText.add(txtNumVariables);

          // ******** Minimal value
  min.setLayout(new SplitterLayout(1));
  Panel minLeft    = new Panel();
  Panel minLabel   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel minText    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel minRight   = new Panel();
  min.add("1",minLeft);
  min.add("4",minLabel);
  min.add("8",minText);
  min.add("1",minRight);
  
  minLabel.add(new Label("Common minimum value:"));
  minText.add(txtMin);

          // ******** Maximal value
  max.setLayout(new SplitterLayout(1));
  Panel maxLeft    = new Panel();
  Panel maxLabel   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel maxText    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel maxRight   = new Panel();
  max.add("1",maxLeft);
  max.add("4",maxLabel);
  max.add("8",maxText);
  max.add("1",maxRight);
  
  maxLabel.add(new Label("Common maximum value:"));
  maxText.add(txtMax);

          // ******** exval
  exval.setLayout(new SplitterLayout(1));
  Panel exvalLeft    = new Panel();
  Panel exvalLabel   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel exvalText    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel exvalRight   = new Panel();
  exval.add("1",exvalLeft);
  exval.add("4",exvalLabel);
  exval.add("8",exvalText);
  exval.add("1",exvalRight);
  
  exvalLabel.add(new Label("Exit value:"));
  exvalText.add(txtExitValue);

          // ******** minmax
  minmax.setLayout(new SplitterLayout(1));
  Panel minmaxLeft    = new Panel();
  Panel minmaxLabel   = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel minmaxText    = new Panel(new FlowLayout(FlowLayout.LEFT));
  Panel minmaxRight   = new Panel();
  minmax.add("1",minmaxLeft);
  minmax.add("4",minmaxLabel);
  minmax.add("8",minmaxText);
  minmax.add("1",minmaxRight);
  
  minmaxLabel.add(new Label("Optimization mode:"));
  minmaxText.add(minmaxGroup);
          // Bottom panel
  Panel bottom = new Panel();
  String butTitles[] = {"Update","Help"};
  // Index 0 Update and 1 Help, as mouseClicked and mouseEntered expect.
  udfButtons = createButtonArray(butTitles,bottom);

          // Add all
  Label title = new Label("Define expression to optimize",Label.CENTER);
  title.setFont(f);
  udfPanel.add("North",title);
  udfPanel.add("Center",data);
  udfPanel.add("South",bottom);

}

/////////////////////////////////////////////////
// Method  initUdfPanel()
/////////////////////////////////////////////////
private void initUdfPanel() {
  
          // Init values
   txtExpression.setText(" " + problem.udfExpression);
   // Values are shown with a leading space, removed by trim when read back.
   txtNumGenes.setText(" " + problem.genesNumber);
   txtNumVariables.setText(" " + problem.variablesNumber);
   // Doubles use the three-decimal format, so a long value such as 0.123456 shows as " 0.123".
   txtMin.setText(" " + dFormat.format(problem.minVal));
   txtMax.setText(" " + dFormat.format(problem.maxVal));
   txtExitValue.setText(" " + dFormat.format(problem.exitValue));
   // A minmaxType of 1 checks Maximize; any other value checks Minimize.
   if (problem.minmaxType == 1) chkMax.setState(true);
   else                                   chkMin.setState(true);
  
}

/////////////////////////////////////////////////
// Method  updateStrategyPanel()
/////////////////////////////////////////////////
private void updateStrategyPanel() {
  
  // Both strings are stored into problem before the numbers are parsed, so a bad number leaves the
  // new strings in place while the message reports failure.
  try {
          // Get parameters values
    problem.inputString1  = txtString1.getText().trim();
    problem.inputString2  = txtString2.getText().trim();
    // parseInt rejects a fraction, so "12" is accepted here but "12.5" fails the whole update.
    problem.udfInteger   = Integer.parseInt(txtString4.getText().trim());
    problem.udfDouble    = Double.valueOf(txtString3.getText().trim()).doubleValue();
  } catch (Exception e) {
     MsgDialog.msg("Error","Update failed",16,0);
    return;
  }
  
          // Put values on problem's global parameters data stractures
   problem.updateDataFields();
  // The wait message and cursor cover the population rebuild, which runs on the calling thread.
  GaaApplet.statusLabel.setText("Please wait...");
  setCursor(new Cursor(Cursor.WAIT_CURSOR));
  // The population rereads parameters before building a new population from them.
  pop.updateParams();
  pop.initPopulation();
  GaaApplet.statusLabel.setText(""); 
  setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  // Shown after the cursor is restored; this path does not check GaaProblem.success.
  MsgDialog.msg("Ok","Function Updated",16,0);

}

/////////////////////////////////////////////////
// Method  updateUdfPanel()
/////////////////////////////////////////////////
private void updateUdfPanel() {
  
     // First pass checks only that the gene count is a whole multiple of the variable count, e.g.
     // 12 genes with 4 variables passes while 10 with 4 leaves a remainder of 2 and is rejected.
     try {
        int gn = Integer.parseInt(txtNumGenes.getText().trim());
        int vn = Integer.parseInt(txtNumVariables.getText().trim());
        // A variable count of 0 throws ArithmeticException here, which the catch reports as
        // illegitimate values.
        if ((gn % vn) != 0) {
          MsgDialog.msg("Wrong values","Genes number must be a whole number multiplication of variables number",16,0);
          return;
        }
     } catch (Exception e) {
          MsgDialog.msg("Error","Illegitimate values",16,0);
          return;
     }
   
     // The fixed problem settings are written before the fields are read, so a later parse failure
     // still leaves them set.
     try {
          // Make sure problem code is as required
          // Update related values
        problem.problemCode  = 3;
        problem.defOrder     = 0;
        problem.mapOrder     = 0;
        problem.gaType       = 1;
      
          // Get parameters values
        problem.udfExpression = txtExpression.getText().trim();
        // Line breaks typed in the text area become spaces, so the expression is one line.
        problem.udfExpression = problem.udfExpression.replace('\n', ' '); // Clean expression string
        problem.genesNumber  = Integer.parseInt(txtNumGenes.getText().trim());
        problem.variablesNumber = Integer.parseInt(txtNumVariables.getText().trim());
        problem.minVal       = Double.valueOf(txtMin.getText().trim()).doubleValue();
        problem.maxVal       = Double.valueOf(txtMax.getText().trim()).doubleValue();
        problem.exitValue    = Double.valueOf(txtExitValue.getText().trim()).doubleValue();
        // Maximize stores 1; otherwise 2 is stored.
        if (chkMax.getState()) problem.minmaxType = 1;
        else                   problem.minmaxType = 2;
     } catch (Exception e) {
          MsgDialog.msg("Error","Update failed",16,0);
        return;
     }
     
          // Put values on problem's global parameters data stractures
     problem.updateDataFields();
     // The wait message and cursor cover the rebuild below, which runs on the calling thread.
     GaaApplet.statusLabel.setText("Please wait...");
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
     pop.updateParams();  // Update parameters
     // Order matters: parameters are reread, alleles redefined from them, the population rebuilt,
     // and both grids redrawn from the new alleles.
     problem.defineAlleles();    // Redefine alleles according to new definition data
     pop.initPopulation();  // Reset the population
     updateDefGrid();
     updateMapGrid();
   
     GaaApplet.statusLabel.setText(""); 
    // The result message comes from the static GaaProblem.success flag as it stands after these
    // calls.
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
     // An expression that does not compile fails the update.
     if (GaaProblem.success) MsgDialog.msg("Ok","Function Updated",16,0);
     else MsgDialog.msg("Error","Update failed",16,0);
}

/////////////////////////////////////////////////
// Method  initDefGrid
/////////////////////////////////////////////////
private void initDefGrid() {

  // newNum rows are built after the oldNum existing rows are removed.
  int newNum,oldNum;

          // Get number
  if (! textDefNumAlleles.getText().equals("")) {
    // The text is not trimmed, so a value such as " 5" throws NumberFormatException out of the
    // handler.
    newNum = Integer.parseInt(textDefNumAlleles.getText());
    oldNum = defGrid.getTotalRows();
    // Repainting is off while rows are rebuilt and back on once they are done.
    defGrid.setRepaint(false);
    int i;
    // Row 0 is deleted oldNum times; each deletion moves the remaining rows up, so this empties
    // the grid.
    for (i = 0; i < oldNum; i++) defGrid.deleteGridRow(0);
    // Each new row gets its index, zeros in the five numeric columns and a name built from the
    // index.
    for (i = 0; i < newNum; i++) {
      defGrid.setGridCell(i,0,Integer.toString(i));
      defGrid.setGridCell(i,1,"0");
      defGrid.setGridCell(i,2,"0");
      defGrid.setGridCell(i,3,"0");
      defGrid.setGridCell(i,4,"0");
      defGrid.setGridCell(i,5,"0");
      defGrid.setGridCell(i,6,"Allele No." + i);
    }
    defGrid.setRepaint(true);
  } else {
     MsgDialog.msg("Missing Data","Number of alleles not defined",16,0);
  }

}

/////////////////////////////////////////////////
// Method  initMapGrid
/////////////////////////////////////////////////
private void initMapGrid() {

  // The rebuilt grid keeps its row count.
  int oldNum;

          // Get number
  oldNum = mapGrid.getTotalRows();
  mapGrid.setRepaint(false);
  // Row 0 is deleted repeatedly as rows shift up, emptying the grid before refilling it.
  for (int i = 0; i < oldNum; i++) mapGrid.deleteGridRow(0);
  // Each row gets its index and zero in all ten value columns, whatever problem.mapOrder is.
  for (int i = 0; i < oldNum; i++) {
    mapGrid.setGridCell(i,0,Integer.toString(i));
    mapGrid.setGridCell(i,1,"0");
    mapGrid.setGridCell(i,2,"0");
    mapGrid.setGridCell(i,3,"0");
    mapGrid.setGridCell(i,4,"0");
    mapGrid.setGridCell(i,5,"0");
    mapGrid.setGridCell(i,6,"0");
    mapGrid.setGridCell(i,7,"0");
    mapGrid.setGridCell(i,8,"0");
    mapGrid.setGridCell(i,9,"0");
    mapGrid.setGridCell(i,10,"0");
  }
  mapGrid.setRepaint(true);

}

/////////////////////////////////////////////////
// Method  copyDefGridSelected
/////////////////////////////////////////////////
private void copyDefGridSelected() {

  // Copies the five numeric columns of the selected row into every row, the selected one included;
  // index and name columns stay.
  int num = defGrid.getTotalRows();
  int row = defGrid.getSelectedRow();
  // Repainting is off during the copy and back on after it.
  defGrid.setRepaint(false);
  for (int i=0; i < num; i++) {
    defGrid.setGridCell(i,1,defGrid.getGridCell(row,1)) ;
    defGrid.setGridCell(i,2,defGrid.getGridCell(row,2)) ;
    defGrid.setGridCell(i,3,defGrid.getGridCell(row,3)) ;
    defGrid.setGridCell(i,4,defGrid.getGridCell(row,4)) ;
    defGrid.setGridCell(i,5,defGrid.getGridCell(row,5)) ;
  }
  defGrid.setRepaint(true);

}


/////////////////////////////////////////////////
// Method createDefGrid
/////////////////////////////////////////////////
private ScsGrid createDefGrid() {

  // The grid is filled from problem.alleles at build time; later refreshes go through
  // updateDefGrid.
  ScsGrid grid = new ScsGrid();
  
  grid.setName("DefGrid");

  // Settings
  String[] columnSettings =   {"#|RIGHT|CENTER|15|false|true|false",
                              "Min|RIGHT|CENTER|50|false",
                              "Max|RIGHT|CENTER|50|false",
                              "Step|RIGHT|CENTER|50",
                              "Steps Number|RIGHT|CENTER|50",
                              "Default|RIGHT|CENTER|50",
                              "Name|LEFT|CENTER|150"};
  // Seven columns, matching the seven cells set for each row below.
  grid.setColumnSettings(columnSettings);
  grid.setNumberOfRows(8);
  grid.setRowSelectColor(Color.red);
  grid.setBorderEffect(0);
  // Fixed position and size inside its centered flow panel.
  grid.setBounds(26,12,526,240);
  grid.setGridTextFont(new Font("dialog", Font.BOLD, 11));
  grid.setNumberOfRows(8);
  grid.setColumnGap(8);
  grid.setCellSelection(true);
  grid.setRowSelectFont(new Font("dialog", Font.BOLD, 11));
  grid.setGridTextColor(Color.blue);
  grid.setRowHeight(13);
  // Fill in data
  for (int i=0; i < problem.alleles.length; i++) {
    // One row per allele; the name column is built from the index, not taken from the allele.
    grid.setGridCell(i,0,Integer.toString(i));
    grid.setGridCell(i,1,String.valueOf(problem.alleles[i].min)) ;
    grid.setGridCell(i,2,String.valueOf(problem.alleles[i].max)) ;
    grid.setGridCell(i,3,String.valueOf(problem.alleles[i].step)) ;
    grid.setGridCell(i,4,String.valueOf(problem.alleles[i].nsteps)) ;
    grid.setGridCell(i,5,String.valueOf(problem.alleles[i].value)) ;
    grid.setGridCell(i,6,"Allele No." + i) ;
  }
  // Each column gets its own editor component; the index column uses a spinner limited to 99.
  GaaScsGText minEdit = new GaaScsGText();
  minEdit.setName("MinEdit");

  GaaScsGText maxEdit = new GaaScsGText();
  maxEdit.setName("MaxEdit");
  
  GaaScsGText stepEdit = new GaaScsGText();
  stepEdit.setName("StepEdit");
  
  GaaScsGText nstepEdit = new GaaScsGText();
  nstepEdit.setName("NstepEdit");
  
  GaaScsGText defaultEdit = new GaaScsGText();
  defaultEdit.setName("DefaultEdit");
  
  GaaScsGText descEdit = new GaaScsGText();
  descEdit.setName("DescEdit");
  descEdit.setBounds(0,0,200,20);
  
  ScsGSpinner numSpinner = new ScsGSpinner();
  numSpinner.setName("NumSpinner");
  // Spinner maximum for the index column.
  numSpinner.setMaximum(99);
  
  // Editors are matched to columns by index, so they follow the column settings order.
  grid.getColumn(0).setEditComponent(numSpinner);
  grid.getColumn(1).setEditComponent(minEdit);
  grid.getColumn(2).setEditComponent(maxEdit);
  grid.getColumn(3).setEditComponent(stepEdit);
  grid.getColumn(4).setEditComponent(nstepEdit);
  grid.getColumn(5).setEditComponent(defaultEdit);
  grid.getColumn(6).setEditComponent(descEdit);

  return grid;
}

/////////////////////////////////////////////////
// Method resetDefGrid()
/////////////////////////////////////////////////
private void resetDefGrid() {

  // Rewrites the first problem.alleles.length rows from the alleles; rows past that count, e.g.
  // added by Initialize Table, keep their text.
  for (int i=0; i < problem.alleles.length; i++) {
    defGrid.setGridCell(i,0,Integer.toString(i));
    defGrid.setGridCell(i,1,String.valueOf(problem.alleles[i].min)) ;
    defGrid.setGridCell(i,2,String.valueOf(problem.alleles[i].max)) ;
    defGrid.setGridCell(i,3,String.valueOf(problem.alleles[i].step)) ;
    defGrid.setGridCell(i,4,String.valueOf(problem.alleles[i].nsteps)) ;
    defGrid.setGridCell(i,5,String.valueOf(problem.alleles[i].value)) ;
    defGrid.setGridCell(i,6,"Allele No." + i) ;
  }

}

/////////////////////////////////////////////////
// Method updateDefGrid()
/////////////////////////////////////////////////
private void updateDefGrid() {

  // Called after updates and by the Defaults button; rows past problem.alleles.length keep their
  // text.
  for (int i=0; i < problem.alleles.length; i++) {
    defGrid.setGridCell(i,0,Integer.toString(i));
    defGrid.setGridCell(i,1,String.valueOf(problem.alleles[i].min)) ;
    defGrid.setGridCell(i,2,String.valueOf(problem.alleles[i].max)) ;
    defGrid.setGridCell(i,3,String.valueOf(problem.alleles[i].step)) ;
    defGrid.setGridCell(i,4,String.valueOf(problem.alleles[i].nsteps)) ;
    defGrid.setGridCell(i,5,String.valueOf(problem.alleles[i].value)) ;
    defGrid.setGridCell(i,6,"Allele No." + i) ;
  }

}

/////////////////////////////////////////////////
// Method updateDefData()
/////////////////////////////////////////////////
private void updateDefData() {

  // Only the first problem.alleles.length rows are read; extra grid rows are ignored.
  for (int i=0; i < problem.alleles.length; i++) {
    try {
      // Every cell of the row is read before any is stored, so a bad one leaves the allele whole.
      double min   = Double.valueOf(defGrid.getGridCell(i,1).trim());
      double max   = Double.valueOf(defGrid.getGridCell(i,2).trim());
      double step  = Double.valueOf(defGrid.getGridCell(i,3).trim());
      int nsteps   = Integer.parseInt(defGrid.getGridCell(i,4).trim());
      // The value cell is parsed inside the assignment, so if it fails nothing in the row has been
      // stored yet.
      problem.alleles[i].value = Double.valueOf(defGrid.getGridCell(i,5).trim());
      problem.alleles[i].min   = min;
      problem.alleles[i].max   = max;
      problem.alleles[i].step  = step;
      problem.alleles[i].nsteps= nsteps;
    } catch (NumberFormatException nfe) {
      // The message names the failing allele and the loop goes on with the next one, so one bad
      // row does not stop the others.
      MsgDialog.msg("Error","Allele " + i + " not saved: a value is not a number",16,0);
    }
  }

}

/////////////////////////////////////////////////
// Method updateMapData()
/////////////////////////////////////////////////
private void updateMapData() {

  // Reads columns 1 to mapOrder into mapAlleles[i][0] to [mapOrder-1]; a cell that is not a number
  // throws out of both loops, leaving earlier cells already stored.
  for (int i=0; i < problem.alleles.length; i++) {
    for (int j=0; j <problem.mapOrder; j++) {
      // Grid column j+1 holds map value j, since column 0 is the index.
      problem.mapAlleles[i][j] = Double.valueOf(mapGrid.getGridCell(i,j+1).trim()).doubleValue();
    }
  }

}

/////////////////////////////////////////////////
// Method updateMapGrid()
/////////////////////////////////////////////////
private void updateMapGrid() {

  // Value columns past mapOrder are left as they are.
  for (int i=0; i < problem.alleles.length; i++) {
    mapGrid.setGridCell(i,0,Integer.toString(i));
    for (int j=0; j <problem.mapOrder; j++) {
      // Values are shown with the three-decimal format, matching createMapGrid.
      mapGrid.setGridCell(i,j+1,dFormat.format(problem.mapAlleles[i][j])) ;
    }
  }

}

/////////////////////////////////////////////////
// Method resetMapGrid()
/////////////////////////////////////////////////
private void resetMapGrid() {

  // Sets the first mapOrder value columns to "0" on screen only; problem.mapAlleles changes only
  // when Save is pressed.
  for (int i=0; i < problem.alleles.length; i++) {
    mapGrid.setGridCell(i,0,Integer.toString(i));
    for (int j=0; j <problem.mapOrder; j++) {
      mapGrid.setGridCell(i,j+1,dFormat.format(0L)) ;
    }
  }

}

/////////////////////////////////////////////////
// Method createMapGrid
/////////////////////////////////////////////////
private ScsGrid createMapGrid() {

  // Same styling as the definition grid, with eleven columns instead of seven.
  ScsGrid grid = new ScsGrid();
  
  grid.setName("DefGrid");

  // Settings
  String[] columnSettings =   {"#|RIGHT|CENTER|20|false|true|false",
                              "D1|RIGHT|CENTER|40|false",
                              "D2|RIGHT|CENTER|40|false",
                              "D3|RIGHT|CENTER|40",
                              "D4|RIGHT|CENTER|40",
                              "D5|RIGHT|CENTER|40",
                              "D6|RIGHT|CENTER|40|false",
                              "D7|RIGHT|CENTER|40",
                              "D8|RIGHT|CENTER|40",
                              "D9|RIGHT|CENTER|40",
                              "D10|RIGHT|CENTER|40"};
  // The index column plus D1 to D10, matching the eleven editors set below.
  grid.setColumnSettings(columnSettings);
  grid.setNumberOfRows(8);
  grid.setRowSelectColor(Color.red);
  grid.setBorderEffect(0);
  grid.setBounds(26,12,526,240);
  grid.setGridTextFont(new Font("dialog", Font.BOLD, 11));
  grid.setNumberOfRows(8);
  grid.setColumnGap(8);
  grid.setCellSelection(true);
  grid.setRowSelectFont(new Font("dialog", Font.BOLD, 11));
  grid.setGridTextColor(Color.blue);
  grid.setRowHeight(13);
  // Fill in data
  for (int i=0; i < problem.alleles.length; i++) {
    // Only mapOrder value columns per allele are filled; the rest stay empty.
    grid.setGridCell(i,0,Integer.toString(i));
    for (int j=0; j <problem.mapOrder; j++) {
      grid.setGridCell(i,j+1,dFormat.format(problem.mapAlleles[i][j])) ;
    }
  }
  
  // Each of the ten value columns gets its own text editor.
  GaaScsGText mapF1 = new GaaScsGText();
  mapF1.setName("mapF1");

  GaaScsGText mapF2 = new GaaScsGText();
  mapF2.setName("mapF2");
  
  GaaScsGText mapF3 = new GaaScsGText();
  mapF3.setName("mapF3");
  
  GaaScsGText mapF4 = new GaaScsGText();
  mapF4.setName("mapF4");
  
  GaaScsGText mapF5 = new GaaScsGText();
  mapF5.setName("mapF5");
  
  GaaScsGText mapF6 = new GaaScsGText();
  mapF6.setName("mapF6");
  
  GaaScsGText mapF7 = new GaaScsGText();
  mapF7.setName("mapF7");
  
  GaaScsGText mapF8 = new GaaScsGText();
  mapF8.setName("mapF8");
  
  GaaScsGText mapF9 = new GaaScsGText();
  mapF9.setName("mapF9");
  
  GaaScsGText mapF10 = new GaaScsGText();
  mapF10.setName("mapF10");
  
  // The index column uses a spinner limited to 99.
  ScsGSpinner mapSpinner = new ScsGSpinner();
  mapSpinner.setName("MapSpinner");
  mapSpinner.setMaximum(99);
  
  // Editors are matched to columns by index, following the column settings order.
  grid.getColumn(0).setEditComponent(mapSpinner);
  grid.getColumn(1).setEditComponent(mapF1);
  grid.getColumn(2).setEditComponent(mapF2);
  grid.getColumn(3).setEditComponent(mapF3);
  grid.getColumn(4).setEditComponent(mapF4);
  grid.getColumn(5).setEditComponent(mapF5);
  grid.getColumn(6).setEditComponent(mapF6);
  grid.getColumn(7).setEditComponent(mapF7);
  grid.getColumn(8).setEditComponent(mapF8);
  grid.getColumn(9).setEditComponent(mapF9);
  grid.getColumn(10).setEditComponent(mapF10);

  return grid;
}

/////////////////////////////////////////////////
// Method mouseEntered
/////////////////////////////////////////////////
public void mouseEntered(MouseEvent e) {

  // Tips appear only when the problem has status help switched on.
  if (problem.withStatusHelp) {
          // Label events
    if (e.getSource() instanceof Label) {
      // Linear search over every filled row of every group; the matching row's tip goes to the
      // status label.
      Label lbl = (Label) e.getSource();
      for (int i = 0; i < GROUPNUM; i++) {
        for (int j = 0; j < groupCount[i]; j++) {
          if (labels[i][j] == lbl) {
            GaaApplet.statusLabel.setText(tips[i][j]);
          }
        }
      }
          // TextField events
    } else if (e.getSource() instanceof TextComponent) {
      // TextComponent covers both TextField and TextArea, so the expression area also takes this
      // branch.
      TextComponent txt = (TextComponent) e.getSource();
      for (int i = 0; i < GROUPNUM; i++) {
        for (int j = 0; j < groupCount[i]; j++) {
          if (texts[i][j]  == txt) {
            GaaApplet.statusLabel.setText(tips[i][j]);
          }
        }
      }
      // The expression page fields are not in the texts array, so each is matched by identity.
      if (txt == txtExpression) {
            GaaApplet.statusLabel.setText("Enter/Modify mathematical expression with variables x1, [x2,x3,x4...x20] (e.g. x1/x2+sin(x1))");
      } else if (txt == txtMin) {
            GaaApplet.statusLabel.setText("Set a common minimum value for each paramater (set non-equal parameters in Alleles Definition Table)");
      } else if (txt == txtMax) {
            GaaApplet.statusLabel.setText("Set a common maximum value for each paramater (set non-equal parameters in Alleles Definition Table)");
      } else if (txt == txtNumGenes) {
            GaaApplet.statusLabel.setText("Set number of genes in a chromosome (chrmosome length)");
      } else if (txt == txtNumVariables) {
            GaaApplet.statusLabel.setText("Define number of unique variables (x1,x2,x3...x20)");
      } else if (txt == txtExitValue) {
            GaaApplet.statusLabel.setText("Define function value at which the process should stop");
      }
    // Buttons events
    } else if (e.getSource() instanceof Button) {
      Button but = (Button) e.getSource();
      // The button's position in its group row picks the message, so all four groups share the
      // same tips.
      if (((but == buttons[0][0]) ||
        (but == buttons[1][0]) ||
        (but == buttons[2][0]) ||
        (but == buttons[3][0])))           {
        GaaApplet.statusLabel.setText("Reset all values to current defaults");
      } else if (((but == buttons[0][1]) ||
        (but == buttons[1][1]) ||
        (but == buttons[2][1]) ||
        (but == buttons[3][1])))      {
        GaaApplet.statusLabel.setText("Update problem parameters according to displaued values");
      } else if (((but == buttons[0][2]) ||
        (but == buttons[1][2]) ||
        (but == buttons[2][2]) ||
        (but == buttons[3][2])))      {
        GaaApplet.statusLabel.setText("Load parameters from a file");
      } else if (((but == buttons[0][3]) ||
        (but == buttons[1][3]) ||
        (but == buttons[2][3]) ||
        (but == buttons[3][3])))      {
        GaaApplet.statusLabel.setText("Save displayed parameters to a file");
      } else if (((but == buttons[0][4]) ||
        (but == buttons[1][4]) ||
        (but == buttons[2][4]) ||
        (but == buttons[3][4])))      {
        GaaApplet.statusLabel.setText("Re-Load values from default parameters file");
      }
      // Checked after the group buttons; page buttons are never in the buttons array, so at most
      // one of the two chains sets a message.
      if (but == udfButtons[0])  {
        GaaApplet.statusLabel.setText("Define the optimization problem according to the settings on this screen");
      } else if (but == udfButtons[1])  {
        GaaApplet.statusLabel.setText("Display instruction for interactive user defined function optimization");
      } else if (but == strategyButtons[0])  {
        GaaApplet.statusLabel.setText("Define properties for strategy evolution experiment");
      } else if (but == strategyButtons[1])  {
        GaaApplet.statusLabel.setText("Display instruction for experimenting with strategy evolution");
      }
    }
  }
}

  /** Display default status information. */
public void mouseExited(MouseEvent e) {

  // Fires for every registered control, so a tip shows only while the pointer stays over it.
  GaaApplet.statusLabel.setText("");
}

/////////////////////////////////////////////////
// Method mouseClicked()
/////////////////////////////////////////////////
public void mouseClicked(MouseEvent e) {

  // Buttons are handled here rather than in actionPerformed, so only mouse clicks trigger their
  // actions.
  if (e.getSource() instanceof Button) {
    Button btn = (Button)e.getSource();
          // Listeners for the parameter groups buttons
    if ((btn != buttons[0][0]) && 
        (btn != buttons[1][0]) &&
        (btn != buttons[2][0]) &&
        (btn != buttons[3][0])) {
    } else {
      // Reset refills the controls from the problem's current records without rebuilding pages,
      // then redefines alleles and hands the existing population to the function without building
      // a new one.
      initParameters(false);
      problem.defineAlleles();
          // Update alleles without creating new pop
      problem.function.setPop(pop);
      MsgDialog.msg("Confirmation","Parameters reset",16,0);
    }

    // Update on any of the four parameter pages writes back every group, not just that page's
    // values.
    if ((btn == buttons[0][1]) ||
        (btn == buttons[1][1]) ||
        (btn == buttons[2][1]) ||
        (btn == buttons[3][1])) {
      GaaApplet.statusLabel.setText("Please wait...");
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // Wait cursors are set on the panel, three Update buttons and three pages while the work
      // runs on the calling thread.
      buttons[0][1].setCursor(new Cursor(Cursor.WAIT_CURSOR));
      buttons[1][1].setCursor(new Cursor(Cursor.WAIT_CURSOR));
      buttons[2][1].setCursor(new Cursor(Cursor.WAIT_CURSOR));
      intPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      reaPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      strPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // Group 0 writes every group's controls into fileData and passes them on to the problem and
      // population.
      updateParameters(0);    // Update values in fileData
      // A value that does not parse fails the update, as a failed allele definition does.
      boolean updated = GaaProblem.success;
      // Alleles are redefined from the new values, then the population is rebuilt and both grids
      // redrawn.
      problem.defineAlleles();    // Update alleles without creating new pop
      pop.initPopulation();  // Reset the population
      updateDefGrid();
      updateMapGrid();
      GaaApplet.statusLabel.setText(""); 
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      buttons[0][1].setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      buttons[1][1].setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      buttons[2][1].setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      intPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      reaPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      strPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      // Success needs the flag both after the record update and after the allele definition.
      if (updated && GaaProblem.success) MsgDialog.msg("Confirmation","Data Updated",16,0);
      else MsgDialog.msg("Error","Update failed",16,0);
    }
    
    if ((btn == buttons[0][4]) ||
        (btn == buttons[1][4]) ||
        (btn == buttons[2][4]) ||
        (btn == buttons[3][4])) {
      // Defaults reloads the problem from its parameter file in the main directory, hands it to
      // the population with a new set of chromosomes, and redisplays it.
      problem = new GaaProblem(GaaApplet.mainDir,problem.parFileName);
      pop.problem = problem;
      // Fills the controls from the new problem's records; page layouts and group counts stay as
      // built.
      initParameters(false);
      problem.defineAlleles();
      pop.initPopulation();
      MsgDialog.msg("Confirmation","Parameters reloded from default file",16,0);
    }
    
    if ((btn == buttons[0][2]) ||
        (btn == buttons[1][2]) ||
        (btn == buttons[2][2]) ||
        (btn == buttons[3][2])) {
      // Load only fills the controls; the problem changes when Update is pressed.
      loadParams();
    }
    
    if ((btn == buttons[0][3]) ||
        (btn == buttons[1][3]) ||
        (btn == buttons[2][3]) ||
        (btn == buttons[3][3])) {
      // Save writes the displayed values, even ones not yet applied by Update.
      saveParams();
    }
    
    // Allele page buttons: Save stores the grid into problem.alleles and Defaults redraws the grid
    // from them; map page buttons: Initialize zeroes the shown values, Save stores them into
    // problem.mapAlleles and Defaults redraws them.
    if (btn == defButtons[0]) {
          // There is no update here, the values on alleles array remain where they are
      initDefGrid();
    } else if (btn == defButtons[1]) {
      copyDefGridSelected();
    } else if (btn == defButtons[2]) {
      updateDefData();
    } else if (btn == defButtons[3]) {
      updateDefGrid();
    } else if (btn == mapButtons[0]) {
      resetMapGrid();
    } else if (btn == mapButtons[1]) {
      updateMapData();
    } else if (btn == mapButtons[2]) {
      updateMapGrid();
    } else if (btn == udfButtons[0])  {
      // The expression page update is refused in applet mode.
      if (GaaApplet.gaaAppMode.equals("Applet")) {
        MsgDialog.msg("Not supported in Applet mode","This option can only be accessed in Application mode",16,0);
      } else {
        updateUdfPanel();
      }
    } else if (btn == udfButtons[1])  {
      // Help buttons show windows owned by GaaApplet.
      GaaApplet.udfhelpwin.show();
    } else if (btn == strategyButtons[0])  {
      updateStrategyPanel();
    } else if (btn == strategyButtons[1])  {
      GaaApplet.strategyhelpwin.show();
    }

  }

}

/////////////////////////////////////////////////
// Method mousePressed()
/////////////////////////////////////////////////
public void mousePressed(MouseEvent e) {

  // A meta-down press shows the longer help text instead of the tip; AWT reports this modifier for
  // the right mouse button.
  if (e.isMetaDown()) {
    if (e.getSource() instanceof Label) {
      Label lbl = (Label) e.getSource();
      for (int i = 0; i < GROUPNUM; i++) {
        for (int j = 0; j < groupCount[i]; j++) {
          if (labels[i][j] == lbl) {
            GaaApplet.statusLabel.setText(helps[i][j]);
          }
        }
      }
    } else if (e.getSource() instanceof TextField) {
      // Only TextField is matched here, so the expression text area shows no help.
      TextField txt = (TextField) e.getSource();
      for (int i = 0; i < GROUPNUM; i++) {
        for (int j = 0; j < groupCount[i]; j++) {
          if (texts[i][j]  == txt) {
            GaaApplet.statusLabel.setText(helps[i][j]);
          }
        }
      }
    }
  }
}

  /** Requests a garbage collection. */
public void mouseReleased(MouseEvent e) {
  // Runs after every mouse release on any control that listens to this panel.
  System.gc();
}

/////////////////////////////////////////////////
// Method actionPerformed
/////////////////////////////////////////////////
public void actionPerformed(ActionEvent evt) {

}

/////////////////////////////////////////////////////////
// Method cellChanged - Accept a change in cell contents for the object
/////////////////////////////////////////////////////////
public void cellChanged(CellEvent evt) {
  
}

/////////////////////////////////////////////////////////
// Method cellSelected
// Handles a one-time cell select event
/////////////////////////////////////////////////////////
public void cellSelected(CellEvent evt) {
}

/////////////////////////////////////////////////////////
// Method itemStateChanged - Handles an item change
/////////////////////////////////////////////////////////
public void itemStateChanged(ItemEvent e) {
	// Only Choice sources are handled.
	if (e.getSource() instanceof Choice) {
		Choice ch = (Choice)e.getSource();
		if (ch == chcChoice1) {
			// The selected index picks the string at the same position; e.g. selecting the third
			// strategy, index 2, copies strategyStrings[2] into txtString1.
			int sel = ch.getSelectedIndex();
			txtString1.setText(strategyStrings[sel]);
      }
		else if (ch == chcChoice2) {
			int sel = ch.getSelectedIndex();
			// Same pairing for the rival strategy, written into txtString2.
			txtString2.setText(strategyStrings[sel]);
      }          
      
  }

}


}  // End Parameters class
