/*
 * Connects AgentActivity's view fields to the views of its layout and releases them again. bind
 * looks up each view by id through the finder, casts it to the field's type and stores it on the
 * target; unbind sets the same seven fields back to null. bind must run after the layout is set,
 * because every lookup is a required one.
 */
package com.quanorel.waypyay.activities;

import android.view.View;

import com.quanorel.waypyay.R;

public class AgentActivity$$ViewBinder<T extends com.quanorel.waypyay.activities.AgentActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each quoted description is used only in the error raised when a required view is missing or
   * has the wrong type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.agent_collapse, "field 'agentCollapse'");
    target.agentCollapse = finder.castView(view, R.id.agent_collapse, "field 'agentCollapse'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.agent_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.agent_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.agent_fab, "field 'floatingActionButton'");
    target.floatingActionButton = finder.castView(view, R.id.agent_fab, "field 'floatingActionButton'");
    view = finder.findRequiredView(source, R.id.agent_progress, "field 'agent_progress'");
    target.agent_progress = finder.castView(view, R.id.agent_progress, "field 'agent_progress'");
    view = finder.findRequiredView(source, R.id.agent_pager, "field 'agent_pager'");
    target.agent_pager = finder.castView(view, R.id.agent_pager, "field 'agent_pager'");
    view = finder.findRequiredView(source, R.id.agent_des, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.agent_des, "field 'linearLayout'");
  }

  /**
   * Nulling the fields drops the activity's references to its old view tree.
   */
  @Override public void unbind(T target) {
    target.agentCollapse = null;
    target.title = null;
    target.toolbar = null;
    target.floatingActionButton = null;
    target.agent_progress = null;
    target.agent_pager = null;
    target.linearLayout = null;
  }
}
