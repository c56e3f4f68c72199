import java.net.MalformedURLException;
import java.net.URL;

// ----------------------------------------------------------------------------------
//
// Class GaaProblem : Contains various problem specific parameters and interfaces
//                    to classes reading parameter files and allele files.
//                    This class also contains problem specific alleles definitions
//                    and problem specific GaaCrossover, GaaMutation, etc. classes.
//
// Notes:
//
//   Most parameters are defined natively as integers, doubles or strings.
//
//   The GaaFileInput class interprets the parameter files and extracts the
//   dataFieldName string from record name field and the substring following
//   the first '=' character in string.
//   The dataFields values are then moved to the parameters.
//
//   The same sequence is done in reverse when saving parameters.
//
// ----------------------------------------------------------------------------------

public class GaaProblem
{
  // Crossover, Mutation, etc objects.
  //
  // These objects have to be defined after the problem has been set or
  // selected (i.e. after the parameters have been loaded) since they
  // are specific for each particular problem.

  public  GaaAllele[]             alleles;
  public  GaaAlleleSet            alleleSet;
  public  GaaFileInput            fileData;
  public  GaaFunction             function;
  public  GaaCrossover            crossover;
  public  GaaMutation             mutation;
  public  GaaInversion            inversion;

  // ----------------------- Integer parameters values ---------------

  int inputType;

  int problemCode;
  int genesNumber;
  int mapOrder;
  int defOrder;

  int popSize;
  int gaType;
  int minmaxType;
  int crossoverType;
  int mutationType;
  int selectionType;
  int inversionType;
  int stagnationLimit;
  int degradeLimit;
  int survivorsPercent;
  int redundancyFactor;
  int variablesNumber;
  int udfInteger;

  // ----------------------- Real parameters values ------------------

  double crossoverRate;
  double mutationRate;
  double inversionRate;

  double shuffleRate;
  double inversionShuffle;
  double kickDistribution;

  double minVal;
  double maxVal;
  double stepVal;
  double defVal;

  double exitValue;
  double exitTolerance;
  double kinFactor;
  double udfDouble;

  // ----------------------- Boolean parameters flags ----------------

  boolean withStatusHelp;
  boolean withTextWindow;
  boolean withGraphicWindow;
  boolean withSound;
  boolean withLogging;
  boolean withStatusText;
  boolean withGraphicText;
  boolean udfBoolean;

  // ----------------------- Various parameters and text fields ------

  int mapMode;
  int parMode;
  double mapAlleles[][];
  double defAlleles[][];

  String parFileName;
  String mapFileName;
  String defFileName;
  String problemTitle;
  String problemDescription;
  String mapDelimiter;
  String inputString1;
  String inputString2;
  String udfExpression;
  String udfString;

  // ---------------------- Global run variables ---------------------

  double currentMin;
  double currentMax;

  double currentBestVal;          // Best value for current GA
  String currentBestChrom;        // Best chromosome for current GA

  long currentGeneration;         // GA generation while running
  long functionCalls;             // Number of function calls per GA cycle
  public static boolean  success;
  URL fileDir;

//------------------- Constructor ------------------------------------------

  public GaaProblem( URL dir, String fileName)
  {
    // The URL is kept so that the map and definition files named in the parameter file are
    // resolved relative to the same directory as the parameter file.
    fileDir = dir;
    parFileName = fileName;
    // These four names start empty because a parameter file may omit their records; defineAlleles
    // compares mapFileName and defFileName with "" and "None", and the map and definition loads
    // call equals on them, so leaving them null would throw.
    mapFileName      = ""; 
    defFileName      = ""; 
    inputString1     = ""; 
    inputString2     = "";
    udfExpression    = "";
    udfString        = "";
    mapDelimiter     = "Default";

    // success is static, so it is shared by every GaaProblem instance, and each new problem resets
    // it to true before loading.
    success           = true;
    currentBestVal    = 0;
    currentGeneration = 0;
    functionCalls     = 0;
    // The running minimum starts very large and the running maximum very small so that the first
    // evaluated value replaces both.
    currentMin        = 1.0E36;
    currentMax        = -1.0E36;

    //  Read the parameter configure file and extract data fields

    try
    {
      URL fileUrl = new URL (dir, fileName);
      // GaaFileInput receives this problem and parses records of the form name=value, splitting at
      // the first '=' character.
      fileData    = new GaaFileInput(this, fileUrl, "=");
      // When the parameter file cannot be read, the constructor returns without building alleles,
      // so alleleSet, crossover, mutation and function stay null.
      if (! fileData.success)
      {
        success = false;
        GaaAction.deb.debug("getProblem fileData error");
        return;
      }
    }
    catch (MalformedURLException me)
    {
      success = false;
      GaaAction.deb.debug("GaaProblem getProblem Malformed error : " + me.toString());
      return;
    }
    catch (Exception ex)
    {
      success = false;
      GaaAction.deb.debug("GaaProblem getProblem fileData error : " + ex.toString());
      return;
    }

    // Check for incompatible specifications and halt if any encountered

    if (GaaApplet.gaaAppMode.equals("Applet") && problemCode == 3)
    {
      MsgDialog.msg("Not for applet", "Cannot process this problem in applet mode", 16, 0);
      success = false;
      return;
    }

    // If this has "Finite Sets" alleles set the Min of Max values to
    // 0 Max to the number of alleles in the set and step to 1

    if (gaType == 2)
    {
      minVal = 0;
      maxVal = genesNumber - 1;
      stepVal = 1;
    }

    // Define the actual problem alleles

    if (success) defineAlleles();
  }

  //--------------------------------------------------------------------------
  //
  // method defineAlleles : This method sets up the predefined alleles for each
  //                        known problem.
  //                        It must be run after the problem parameters have
  //                        already been set.
  //
  // Notes:
  //
  //   The map for each problem is not predefined and is either created by
  //   the problem function or read from an external file.
  //
  //--------------------------------------------------------------------------

  public void defineAlleles ()
  {
    // Each definition reports its own outcome, so a failed one does not block the next.
    success = true;

    // Create the allele set.

    alleleSet = new GaaAlleleSet(this);
    alleles = alleleSet.alleles;

    // Create additional objects here that depend on the current problem

    if (success)
    {
      crossover = new GaaCrossover(this);
      mutation = new GaaMutation(this);
      inversion = new GaaInversion(this);
      function = new GaaFunction(this);

      // Initialize the function before the alleles map is created

      success = function.initFunction();

      // Create or Load the alleles mapping if one is defined

      if (mapOrder > 0)
      {
        if (mapFileName.equals("") || mapFileName.equals("None"))
          success &= function.createAllelesMap();
        else
          success &= getMapAlleles(fileDir, mapFileName);
      }

      // if external, get the allele definitions from a file

      if (defOrder > 0 && !defFileName.equals("") &&
          !defFileName.equals("None"))
      {
        success &= getDefAlleles(fileDir, defFileName);
      }
    }
  }


  //--------------------------------------------------------------------------
  //
  // Method dataFieldsToParams : this method translates the fields returned by
  //      the configure file manager into variables for the application.
  //
  //--------------------------------------------------------------------------

  public void dataFieldsToParams()
  {
    String[][] dataFields = fileData.dataFields;
    // Each load reports its own outcome, so an earlier failure does not fail this one.
    success = true;
    try
    {
      for (int i = 0; i < fileData.recordNumber; i++)
      {
        // A null value falls back to "0", in the record that the branches below read.
        if  (dataFields[i][1] == null) dataFields[i][1] = "0";


        // A missing name in field 0, or a number that will not parse, ends the whole loop. The
        // exception is caught below, the fields after it are left unset and the load fails.
        if (dataFields[i][0].equals("Population Size"))
        {
          popSize = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Number of Genes"))
        {
          genesNumber = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Problem Code"))
        {
          problemCode = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Map Order"))
        {
          mapOrder = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Def Order"))
        {
          defOrder = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("GA Type"))
        {
          gaType = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("MinMax Type"))
        {
          minmaxType = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Stagnation Limit"))
        {
          stagnationLimit = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Degrade Limit"))
        {
          degradeLimit = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Survivors Percent"))
        {
          survivorsPercent = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Redundancy Factor"))
        {
          redundancyFactor = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Crossover Type"))
        {
          crossoverType = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Mutation Type"))
        {
          mutationType = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Selection Type"))
        {
          selectionType = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Inversion Type"))
        {
          inversionType = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Number of Variables"))
        {
          variablesNumber = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("User Defined Integer"))
        {
          udfInteger = Integer.parseInt(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Crossover Rate"))
        {
          crossoverRate = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Mutation Rate"))
        {
          mutationRate = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Inversion Rate"))
        {
          inversionRate = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Shuffle Rate"))
        {
          shuffleRate = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Inversion Shuffle"))
        {
          inversionShuffle = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Kick Distribution"))
        {
          kickDistribution = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Min Value"))
        {
          minVal = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Max Value"))
        {
          maxVal = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Step Value"))
        {
          stepVal = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Default Value"))
        {
          defVal = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Exit Value"))
        {
          exitValue = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Exit Tolerance"))
        {
          exitTolerance = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("Kin Competition Factor"))
        {
          kinFactor = (Double.valueOf(dataFields[i][1])).doubleValue();
        }
        else if (dataFields[i][0].equals("User Defined Real"))
        {
          udfDouble = (Double.valueOf(dataFields[i][1])).doubleValue();
        }

        // String parameters

        else if (dataFields[i][0].equals("Title"))
        {
          problemTitle = dataFields[i][1];
        }
        else if (dataFields[i][0].equals("Description"))
        {
          problemDescription = dataFields[i][1];
        }
        else if (dataFields[i][0].equals("Alleles Def File"))
        {
          defFileName = dataFields[i][1];
        }
        else if (dataFields[i][0].equals("Alleles Map File"))
        {
          mapFileName = dataFields[i][1];
        }
        else if (dataFields[i][0].equals("Map Delimiter"))
        {
          mapDelimiter = dataFields[i][1];
        }
        else if (dataFields[i][0].equals("Input String #1"))
        {
          inputString1 = dataFields[i][1];
        }
        else if (dataFields[i][0].equals("Input String #2"))
        {
          inputString2 = dataFields[i][1];
        }
        else if (dataFields[i][0].equals("User Defined Expression"))
        {
          udfExpression = dataFields[i][1];
        }
        else if (dataFields[i][0].equals("User Defined String"))
        {
          udfString = dataFields[i][1];
        }

        // Boolean parameters or flags

        else if (dataFields[i][0].equals("Status Help"))
        {
          withStatusHelp = GaaMisc.stringToBoolean(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Text Window"))
        {
          withTextWindow = GaaMisc.stringToBoolean(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Graphic Window"))
        {
          withGraphicWindow = GaaMisc.stringToBoolean(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Sound"))
        {
          withSound = GaaMisc.stringToBoolean(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("Logging"))
        {
          withLogging = GaaMisc.stringToBoolean(dataFields[i][1]);
        }
        else if (dataFields[i][0].equals("User Defined Flag"))
        {
          udfBoolean = GaaMisc.stringToBoolean(dataFields[i][1]);
        }
      }
      // If this has "Finite Sets" alleles set the Min of Max values to
      // 0 Max to the number of alleles in the set and step to 1

      if (gaType == 2)
      {
        minVal = 0;
        maxVal = genesNumber - 1;
        stepVal = 1;
      }
    }

    catch (Exception e)
    {
      GaaMisc.dbg("problem.dataFieldsToParams error: " + e.toString());
      success = false;
    }
  }

  //------------------------------------------------------------------------
  //
  // method updateDataFields ; this method translates the current data fields
  //       values into the contents of the array used by the file manager
  //
  //------------------------------------------------------------------------

  public void updateDataFields()
  {
    String[][] dataFields = fileData.dataFields;
    for (int i = 0; i < fileData.recordNumber; i++)
    {
      if (dataFields[i][0].equals("Population Size"))
      {
        dataFields[i][1] = Integer.toString(popSize);
      }
      else if (dataFields[i][0].equals("Number of Genes"))
      {
        dataFields[i][1] = Integer.toString(genesNumber);
      }
      else if (dataFields[i][0].equals("Problem Code"))
      {
        dataFields[i][1] = Integer.toString(problemCode);
      }
      else if (dataFields[i][0].equals("Map Order"))
      {
        dataFields[i][1] = Integer.toString(mapOrder);
      }
      else if (dataFields[i][0].equals("Def Order"))
      {
        dataFields[i][1] = Integer.toString(defOrder);
      }
      else if (dataFields[i][0].equals("GA Type"))
      {
        dataFields[i][1] = Integer.toString(gaType);
      }
      else if (dataFields[i][0].equals("MinMax Type"))
      {
        dataFields[i][1] = Integer.toString(minmaxType);
      }
      else if (dataFields[i][0].equals("Stagnation Limit"))
      {
        dataFields[i][1] = Integer.toString(stagnationLimit);
      }
      else if (dataFields[i][0].equals("Degrade Limit"))
      {
        dataFields[i][1] = Integer.toString(degradeLimit);
      }
      else if (dataFields[i][0].equals("Survivors Percent"))
      {
        dataFields[i][1] = Integer.toString(survivorsPercent);
      }
      else if (dataFields[i][0].equals("Redundancy Factor"))
      {
        dataFields[i][1] = Integer.toString(redundancyFactor);
      }
      else if (dataFields[i][0].equals("Crossover Type"))
      {
        dataFields[i][1] = Integer.toString(crossoverType);
      }
      else if (dataFields[i][0].equals("Mutation Type"))
      {
        dataFields[i][1] = Integer.toString(mutationType);
      }
      else if (dataFields[i][0].equals("Selection Type"))
      {
        dataFields[i][1] = Integer.toString(selectionType);
      }
      else if (dataFields[i][0].equals("Inversion Type"))
      {
        dataFields[i][1] = Integer.toString(inversionType);
      }
      else if (dataFields[i][0].equals("Number of Variables"))
      {
        dataFields[i][1] = Integer.toString(variablesNumber);
      }
      else if (dataFields[i][0].equals("User Defined Integer"))
      {
        dataFields[i][1] = Integer.toString(udfInteger);
      }
      else if (dataFields[i][0].equals("Crossover Rate"))
      {
        dataFields[i][1] = Double.toString(crossoverRate);
      }
      else if (dataFields[i][0].equals("Mutation Rate"))
      {
        dataFields[i][1] = Double.toString(mutationRate);
      }
      else if (dataFields[i][0].equals("Inversion Rate"))
      {
        dataFields[i][1] = Double.toString(inversionRate);
      }
      else if (dataFields[i][0].equals("Shuffle Rate"))
      {
        dataFields[i][1] = Double.toString(shuffleRate);
      }
      else if (dataFields[i][0].equals("Inversion Shuffle"))
      {
        dataFields[i][1] = Double.toString(inversionShuffle);
      }
      else if (dataFields[i][0].equals("Kick Distribution"))
      {
        dataFields[i][1] = Double.toString(kickDistribution);
      }
      else if (dataFields[i][0].equals("Min Value"))
      {
        dataFields[i][1] = Double.toString(minVal);
      }
      else if (dataFields[i][0].equals("Max Value"))
      {
        dataFields[i][1] = Double.toString(maxVal);
      }
      else if (dataFields[i][0].equals("Step Value"))
      {
        dataFields[i][1] = Double.toString(stepVal);
      }
      else if (dataFields[i][0].equals("Default Value"))
      {
        dataFields[i][1] = Double.toString(defVal);
      }
      else if (dataFields[i][0].equals("Exit Value"))
      {
        dataFields[i][1] = Double.toString(exitValue);
      }
      else if (dataFields[i][0].equals("Exit Tolerance"))
      {
        dataFields[i][1] = Double.toString(exitTolerance);
      }
      else if (dataFields[i][0].equals("Kin Competition Factor"))
      {
        dataFields[i][1] = Double.toString(kinFactor);
      }
      else if (dataFields[i][0].equals("User Defined Real"))
      {
        dataFields[i][1] = Double.toString(udfDouble);
      }
      else if (dataFields[i][0].equals("Alleles Def File"))
      {
        dataFields[i][1] = defFileName;
      }
      else if (dataFields[i][0].equals("Alleles Map File"))
      {
        dataFields[i][1] = mapFileName;
      }
      else if (dataFields[i][0].equals("Title"))
      {
        dataFields[i][1] = problemTitle;
      }
      else if (dataFields[i][0].equals("Description"))
      {
        dataFields[i][1] = problemDescription;
      }
      else if (dataFields[i][0].equals("Map Delimiter"))
      {
        dataFields[i][1] = mapDelimiter;
      }
      else if (dataFields[i][0].equals("Input String #1"))
      {
        dataFields[i][1] = inputString1;
      }
      else if (dataFields[i][0].equals("Input String #2"))
      {
        dataFields[i][1] = inputString2;
      }
      else if (dataFields[i][0].equals("User Defined Expression"))
      {
        dataFields[i][1] = udfExpression;
      }
      else if (dataFields[i][0].equals("User Defined String"))
      {
        dataFields[i][1] = udfString;
      }
      else if (dataFields[i][0].equals("Status Help"))
      {
        dataFields[i][1] = GaaMisc.booleanToString( withStatusHelp);
      }
      else if (dataFields[i][0].equals("Text Window"))
      {
        dataFields[i][1] = GaaMisc.booleanToString( withTextWindow);
      }
      else if (dataFields[i][0].equals("Graphic Window"))
      {
        dataFields[i][1] = GaaMisc.booleanToString( withGraphicWindow);
      }
      else if (dataFields[i][0].equals("Sound"))
      {
        dataFields[i][1] = GaaMisc.booleanToString( withSound );
      }
      else if (dataFields[i][0].equals("Logging"))
      {
        dataFields[i][1] = GaaMisc.booleanToString( withLogging);
      }
      else if (dataFields[i][0].equals("User Defined Flag"))
      {
        dataFields[i][1] = GaaMisc.booleanToString( udfBoolean);
      }
    }
  }

  //--------------------------------------------------------------------------
  //
  // Methods updateAlleles() : These methods update the current problem alleles
  //
  //--------------------------------------------------------------------------

  public void updateAlleles(double min, double max, double step, double value)
  {
    for (int i = 0; i < alleles.length; i++)
    {
      alleles[i].modifyAllele(min, max, step, value);
    }
  }

  public void updateAlleles(double min, double max, int steps, double value)
  {
    for (int i = 0; i < alleles.length; i++)
    {
      alleles[i].modifyAllele(min, max, steps, value);
    }
  }

  //--------------------------------------------------------------------------
  //
  // Method getMapAlleles(String mapFileName) : this method reads a certain
  //      number of allele maps defined in the parameter fields and stores them
  //      in the problem maps variable.
  //
  //  Notes:
  //
  //      These map must be consistent with the current alleles and the
  //      various shuffle parameters in GaaCrossover, GaaMutation, etc.
  //
  //--------------------------------------------------------------------------

  boolean getMapAlleles(URL dir, String mapFileName)
  {
    GaaAlleleMapInput pmi;
    URL mapUrl = null;
    try
    {
      mapUrl = new URL(dir, mapFileName);
    }
    catch (MalformedURLException me)
    {
      GaaAction.deb.debug("GaaProblem getMapAlleles Mal Formed error : " + me.toString());
      return false;
    }
    catch (Exception ex)
    {
      GaaAction.deb.debug("GaaProblem getMapAlleles error : " + ex.toString());
      return false;
    }

    // An empty file name counts as a failure, not as a request to skip the map.
    if (!mapFileName.equals(""))
    {
      // call the external map reader
      if (mapDelimiter.equals("Default"))
      {
        pmi = new GaaAlleleMapInput(mapUrl, mapOrder, genesNumber);
      }
      else
      {
        pmi = new GaaAlleleMapInput(mapUrl, mapDelimiter, mapOrder, genesNumber);
      }


      //   If read is successful set the current mapAlleles array
      if (pmi.success)
      {
        mapAlleles = pmi.mapAlleles;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }

    return true;
  }

  //--------------------------------------------------------------------------
  //
  // Method getDefAlleles(String defFileName) : this method reads a certain
  //      number of allele definitions defined in the parameter fields and
  //      stores them in the problem Alleles variable.
  //
  //--------------------------------------------------------------------------

  boolean getDefAlleles(URL dir, String defFileName)
  {
    int i = 0;
    URL defUrl = null;
    try
    {
      defUrl = new URL(dir, defFileName);
    }
    catch (MalformedURLException me)
    {
      GaaAction.deb.debug("GaaProblem getDefAlleles MalFormed error : " + me.toString());
      return false;
    }
    catch (Exception ex)
    {
      GaaAction.deb.debug("GaaProblem getDefAlleles error : " + ex.toString());
      return false;
    }

    if (!defFileName.equals(""))
    {
      // call the external allele definitions reader
      GaaAlleleDefInput adi = new GaaAlleleDefInput(defUrl, ",", genesNumber);

      // If read is successful, set the current defAlleles array
      if (adi.success)
      {
        defAlleles = adi.defAlleles;

        for (i = 0; i < defAlleles.length; i++)
        {
          // Column 0 is the allele index, truncated to int, and columns 1 to 4 are min, max, step
          // and value. An index outside alleles throws; a repeated index keeps the last row.
          int alleleIndex = (int) defAlleles[i][0];
          alleles[alleleIndex] = new GaaAllele(defAlleles[i][1] , defAlleles[i][2] , defAlleles[i][3], defAlleles[i][4]);
        }
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }
    return true;
  }

  //--------------------------------------------------------------------------
  //
  // method String parameterString() : return the current problem parameters.
  //
  //--------------------------------------------------------------------------

  public String parameterString()
  {
    String txt = "";

    txt = "\nList of parameters for the current problem\n\n" +
          "Title:              \t" + problemTitle       + "\n" +
          "Description:        \t" + problemDescription + "\n" +

          "\nIntegers\n" +
          "Problem Code:       \t" + problemCode       + "\n" +
          "GA Type:            \t" + gaType            + "\n" +
          "MinMax Type:        \t" + minmaxType        + "\n" +
          "Genes Number:       \t" + genesNumber       + "\n" +
          "Population Size:    \t" + popSize           + "\n" +
          "Map Order:          \t" + mapOrder          + "\n" +
          "Stagnation Limit:   \t" + stagnationLimit   + "\n" +
          "Degrade Limit:      \t" + degradeLimit      + "\n" +
          "Survivors Percent:  \t" + survivorsPercent  + "\n" +
          "Redundancy Factor:  \t" + redundancyFactor  + "\n" +
          "Crossover Type:     \t" + crossoverType     + "\n" +
          "Mutation Type:      \t" + mutationType      + "\n" +
          "Selection Type:     \t" + selectionType     + "\n" +
          "Inversion Type:     \t" + inversionType     + "\n" +
          "Variables Number:   \t" + variablesNumber   + "\n" +
          "User Defined Int:   \t" + udfInteger        + "\n" +

          "\nReals\n" +
          "Crossover Rate:     \t" + crossoverRate     + "\n" +
          "Shuffle Rate:       \t" + shuffleRate       + "\n" +
          "Mutation Rate:      \t" + mutationRate      + "\n" +
          "Inversion Rate:     \t" + inversionRate     + "\n" +
          "Inversion Shuffle:  \t" + inversionShuffle  + "\n" +
          "Kick Distribution:  \t" + kickDistribution  + "\n" +

          "Exit Value:         \t" + exitValue         + "\n" +
          "Exit Tolerance:     \t" + exitTolerance     + "\n" +
          "Min Value:          \t" + minVal            + "\n" +
          "Max Value:          \t" + maxVal            + "\n" +
          "Step Value:         \t" + stepVal           + "\n" +
          "Default Value:      \t" + defVal            + "\n" +
          "User Defined Real:  \t" + udfDouble         + "\n" +

          "\nStrings\n" +
          "Map File Name:      \t" + mapFileName       + "\n" +
          "Def File Name:      \t" + defFileName       + "\n" +
          "Input String #1:    \t" + inputString1      + "\n" +
          "Input String #2:    \t" + inputString2      + "\n" +
          "User Expression:    \t" + udfExpression     + "\n" +
          "User Defined String:\t" + udfString         + "\n" +

          "\nFlags\n" +
          "Status Help    :    \t" + GaaMisc.booleanToString(withStatusHelp)   + "\n" +
          "Text Window    :    \t" + GaaMisc.booleanToString(withTextWindow)   + "\n" +
          "Graphic Window :    \t" + GaaMisc.booleanToString(withGraphicWindow)   + "\n" +
          "Sound          :    \t" + GaaMisc.booleanToString(withSound)   + "\n" +
          "Logging        :    \t" + GaaMisc.booleanToString(withLogging)   + "\n" +
          "User Defined Flag:  \t" + GaaMisc.booleanToString(udfBoolean) + "\n";

    return txt;
  }
}
