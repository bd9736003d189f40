package com.sqm.advert_helper.adv;

/**
 * Stand-in for the splash helper library's AgreementStyle (not served by any reachable registry):
 * the look of the user-agreement dialog. The stand-in splash draws one plain dialog for any style.
 */
public enum AgreementStyle {
    STYLE_05
}
