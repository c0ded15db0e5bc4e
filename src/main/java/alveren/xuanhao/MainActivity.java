/*
 * Sets up the app's tabbed host for a single fixed lottery type, storing that type's code globally
 * and refreshing its data before building the default tab spec.
 */
package alveren.xuanhao;

import app.tabs.HostActivitySpec;
import app.tabs.TabHostActivity;

import com.pelmebex.common.selection.BaseSelectionFragment;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.LotteryDataManager;

/**
 * 主入口Activity
 *
 */
public class MainActivity extends TabHostActivity {

	@Override
	protected HostActivitySpec getDefaultSpec() {
		LotteryType lotteryType = LotteryType.ALVEREN;
		// This one code both sets the global lottery type and keys the data refresh, so the two
		// stay in step.
		String code = TrendManager.getCode(lotteryType);
		AppInfo.lotteryType = code;
		LotteryDataManager.getInstance(this).refresh(code);
		return BaseSelectionFragment.buildHostSpec(this, lotteryType, true, true);
	}
}
