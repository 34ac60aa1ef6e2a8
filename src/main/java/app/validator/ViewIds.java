/*
 * Maps view names to fixed int identifiers, with one public static final field per view and no
 * methods. Most fields are constant expressions that the compiler copies into any code reading
 * them, so changing a value means recompiling those callers. Three are blank finals set in the
 * static initializer instead, which keeps them out of that copying.
 */
package app.validator;

public final class ViewIds {
    public static final int branchLogoImage = 2131361934;
    public static final int customKVPField = 2131362012;
    /**
     * Declared without a value; the static block below gives it one, and as a blank final it
     * cannot be assigned anywhere else.
     */
    public static final int details_button;
    public static final int export_logs_button = 2131362097;
    public static final int imageView = 2131362161;
    public static final int keyEditText = 2131362183;
    public static final int linearLayout = 2131362204;
    public static final int linkingValidatorButton = 2131362207;
    public static final int linkingValidatorDropdownMenu = 2131362208;
    public static final int linkingValidatorEditText = 2131362209;
    public static final int linkingValidatorHeader = 2131362210;
    public static final int linkingValidatorRow1 = 2131362211;
    public static final int linkingValidatorRow2 = 2131362212;
    public static final int linkingValidatorRow3 = 2131362213;
    public static final int linkingValidatorRow4 = 2131362214;
    public static final int linkingValidatorRow5 = 2131362215;
    public static final int linkingValidatorRow6 = 2131362216;
    public static final int linkingValidatorRowActionButton = 2131362217;
    public static final int linkingValidatorRowDebugButton = 2131362218;
    public static final int linkingValidatorRowInfoButton = 2131362219;
    public static final int linkingValidatorRowTitleText = 2131362220;
    public static final int linkingValidatorRows = 2131362221;
    public static final int linkingValidatorText = 2131362222;
    public static final int linkingValidatorTitle = 2131362223;
    public static final int pass_or_fail_symbol_text;
    public static final int sdk_version = 2131362406;
    /**
     * The eight test_N rows hold consecutive values from 2131362594 to 2131362601 in N order;
     * nothing here enforces that sequence.
     */
    public static final int test_1_auto_instance_validator_row = 2131362594;
    public static final int test_2_verify_branch_keys = 2131362595;
    public static final int test_3_verify_package_name = 2131362596;
    public static final int test_4_verify_uri_scheme = 2131362597;
    public static final int test_5_verify_app_links = 2131362598;
    public static final int test_6_verify_custom_domain = 2131362599;
    public static final int test_7_domain_intent_filters = 2131362600;
    public static final int test_8_alternate_domain_intent_filters = 2131362601;
    public static final int test_deep_linking_button = 2131362602;
    public static final int textView = 2131362610;
    public static final int textView2 = 2131362612;
    public static final int textView6 = 2131362613;
    public static final int title_text;
    public static final int valueEditText = 2131362683;

    static {
        // Runs once when the class initializes; since these three are not constant expressions,
        // unlike the other fields they cannot serve as switch case labels.
        details_button = 2131362052;
        pass_or_fail_symbol_text = 2131362349;
        title_text = 2131362633;
    }
}
