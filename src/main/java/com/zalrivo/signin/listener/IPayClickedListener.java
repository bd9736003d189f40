/*
 * Callback that receives a single GoodsInfoCliVo describing the clicked goods item.
 */
package com.zalrivo.signin.listener;

import com.zalrivo.signin.bean.response.GoodsInfoCliVo;

public interface IPayClickedListener {

    void onClicked(GoodsInfoCliVo goodsInfo);

}
