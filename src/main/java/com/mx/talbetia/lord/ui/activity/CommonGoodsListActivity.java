package com.mx.talbetia.lord.ui.activity;

/**
 * The goods list of a category, opened with the extras "name", "from" and "cid". What it shows
 * is not part of this project.
 */
public class CommonGoodsListActivity extends BaseActivity {
}
