package custom.services.posprinter.KPM180H;

/**
 * Holds a set of valid values and checks whether a value belongs to it.
 */
 class ValueRangeCheck
{
  public static int[] validValues = {0 ,
  1 ,
  1002};

  /**
   * Linear scan of validValues; true only on an exact match.
   */
  static boolean isValid(int value)
  {
    for(int i = 0; i < validValues.length ;i++)
    {
      if(value==validValues[i])
	return true;
    }
    return false;
  }
}
