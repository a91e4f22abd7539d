/*
 * Plain container for parsed results: two lists plus lookups keyed by name, one of them nested two
 * levels deep.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public class ParsedDataHolder {

    public List<ParsedEntry> entryList;
    public List<ParsedRecord> recordList;

    public HashMap<String,HashMap<String,List<BleGattCallback2>>> rulesByName;
    public HashMap<String,List<StringIntCallback>> itemsByName;

}
