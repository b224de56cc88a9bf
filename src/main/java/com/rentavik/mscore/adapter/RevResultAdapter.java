/*
 * Shows one match's events as a vertical timeline in a RecyclerView, in reverse: the latest period
 * comes first, and each period's event list is read from its end. The header object holds up to
 * five period groups in slots 0 to 4, typed 1 to 5. getItemCount counts each period into the size
 * fields, and getItem uses those counts to turn a flat position back into a slot and an index.
 * getItem therefore relies on getItemCount having run since the data last changed.
 * onBindViewHolder picks the card, substitution or goal panel from the event type and the side
 * from which player name is empty.
 */
package com.rentavik.mscore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.model.RevResultContentVO;
import com.rentavik.mscore.model.RevResultHeaderVO;
import com.rentavik.mscore.model.RevResultMidVO;
import com.rentavik.mscore.utils.StringUtils;

/**
 * Every row uses the same layout, which holds three alternative panels; binding shows one of them
 * per event.
 */
public class RevResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by setResultData. A null header or a null list of periods makes getItemCount throw
     * inside its try, so it reports 0 rows.
     */
    RevResultHeaderVO revHeaderVO;
    private static final int TYPE_RESULT = 1;

    Context context;

    final String HEADER_PENALTY = "Penalty";
    final String HEADER_EXTRA_2 = "Extra Time 2";
    final String HEADER_EXTRA_1 = "Extra Time 1";
    final String HEADER_2ND_HALF = "Full Time";
    final String HEADER_1ST_HALF = "1st Half";

    public RevResultAdapter(RevResultHeaderVO revHeaderVO, Context context) {
        this.revHeaderVO = revHeaderVO;
        this.context = context;
    }

    /**
     * Per-period event counts, in period order. They are recomputed from zero by getItemCount and
     * read by getItem; a period missing from the data counts 0.
     */
    int firstHalfSize = 0;
    int secondHalfSize = 0;
    int extraTime1Size = 0;
    int extraTime2Size = 0;
    int penaltySize = 0;
    int typeRound = 0;

    /**
     * Compares position against running totals of the period counts, from the last slot back to
     * the first. The first penaltySize positions fall in slot 4, the next extraTime2Size in slot
     * 3, and so on down to slot 0. Within a period the index is (running total - 1 - position),
     * which reads the list from its end. A zero-size period is skipped by its > 0 check. The
     * result is null when position is past every total or when any lookup throws.
     */
    public RevResultContentVO getItem(int position) {
        RevResultContentVO itemVO = null;

        try {
            // Example with penalty 2, extra periods 0, second half 3 and first half 4 (total 9):
            // position 0 gives slot 4 index 1; position 2 falls through to slot 1 index 2+3-1-2 =
            // 2; position 4 gives slot 1 index 0; position 5 gives slot 0 index 9-1-5 = 3;
            // position 8 gives slot 0 index 0. With a single period, both counts are read from
            // slot 0, since at most one of them is non-zero.
            itemVO =
                    /* FULL TIME -- 2ND HALF*/
                    revHeaderVO.getList().size() == 1 ? firstHalfSize > 0 && position < firstHalfSize ? revHeaderVO.getList().get(0).getList().get(firstHalfSize - 1 - position) :
                            secondHalfSize > 0 && position < secondHalfSize ? revHeaderVO.getList().get(0).getList().get(secondHalfSize - 1 - position) : null :
                            /* PENALTY */
                            penaltySize > 0 && position < penaltySize ? revHeaderVO.getList().get(4).getList().get(penaltySize - 1 - position) :
                                    /* EXTRA 2ND HALF */
                                    extraTime2Size > 0 && position < (penaltySize + extraTime2Size) ? revHeaderVO.getList().get(3).getList().get(penaltySize + extraTime2Size - 1 - position) :
                                            /* EXTRA 1ST HALF */
                                            extraTime1Size > 0 && position < (penaltySize + extraTime2Size + extraTime1Size) ? revHeaderVO.getList().get(2).getList().get(penaltySize + extraTime2Size + extraTime1Size - 1 - position) :
                                                    /* 2ND HALF */
                                                    secondHalfSize > 0 && position < (penaltySize + extraTime2Size + extraTime1Size + secondHalfSize) ? revHeaderVO.getList().get(1).getList().get(penaltySize + extraTime2Size + extraTime1Size + secondHalfSize - 1 - position) :
                                                            /* 1ST HALF */
                                                            firstHalfSize > 0 && position < (penaltySize + extraTime2Size + extraTime1Size + secondHalfSize + firstHalfSize) ? revHeaderVO.getList().get(0).getList().get(penaltySize + extraTime2Size + extraTime1Size + secondHalfSize + firstHalfSize - 1 - position) : null;

        } catch (Exception e) {

        }

        return itemVO;

    }

    /**
     * Besides returning the row count, this refreshes the per-period counts that getItem reads, so
     * it must run after setResultData before any position is resolved. An exception thrown before
     * size is assigned, such as from a null header, yields 0. An empty period list matches no
     * branch and also yields 0.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        // Resetting every count first stops a period that vanished or changed type from leaving
        // its old count behind for getItem.
        firstHalfSize = secondHalfSize = extraTime1Size = extraTime2Size = penaltySize = 0;

        try {

            /* 1 HEADER FULL TIME */
            if (revHeaderVO.getList().size() == 1) {

                /* 1ST FULL TIME */
                if (revHeaderVO.getList().get(0).getList() != null && revHeaderVO.getList().get(0).getType() == 1) {
                    // A single period is counted in firstHalfSize or secondHalfSize depending on its
                    // type, and getItem checks both.
                    firstHalfSize = revHeaderVO.getList().get(0).getList().size();
                    size = firstHalfSize;
                } /* 2ND FULL TIME */ else if (revHeaderVO.getList().get(0).getList() != null && revHeaderVO.getList().get(0).getType() == 2) {
                    secondHalfSize = revHeaderVO.getList().get(0).getList().size();
                    size = secondHalfSize;
                }
            } /* 2 HEADER FULL TIME & 1ST FULL TIME */ else if (revHeaderVO.getList().size() == 2) {

                /* 1ST FULL TIME */
                if (revHeaderVO.getList().get(0).getList() != null && revHeaderVO.getList().get(0).getType() == 1) {
                    firstHalfSize = revHeaderVO.getList().get(0).getList().size();
                }
                /* 2ND FULL TIME */
                if (revHeaderVO.getList().get(1).getList() != null && revHeaderVO.getList().get(1).getType() == 2) {
                    secondHalfSize = revHeaderVO.getList().get(1).getList().size();
                }
                // With two periods, each count is taken only when its type matches its slot (type
                // 1 at index 0, type 2 at index 1); a mismatch leaves that count at 0.
                size = firstHalfSize + secondHalfSize;

            } /* 5 HEADERS ( 1ST HALF , 2ND HALF , EXTRA TIME 1 , EXTRA TIME 2 , PENALTY ) */ else if (revHeaderVO.getList().size() > 2) {
                /* 1ST FULL TIME */
                if (revHeaderVO.getList().get(0).getList() != null && revHeaderVO.getList().get(0).getType() == 1) {
                    firstHalfSize = revHeaderVO.getList().get(0).getList().size();
                }
                /* 2ND FULL TIME */
                if (revHeaderVO.getList().get(1).getList() != null && revHeaderVO.getList().get(1).getType() == 2) {
                    secondHalfSize = revHeaderVO.getList().get(1).getList().size();
                }
                /* EXTRA 1ST HALF */
                if (revHeaderVO.getList().get(2).getList() != null && revHeaderVO.getList().get(2).getType() == 3) {
                    extraTime1Size = revHeaderVO.getList().get(2).getList().size();
                }
                /* EXTRA 2ND HALF */
                if (revHeaderVO.getList().size() > 3 && revHeaderVO.getList().get(3).getList() != null && revHeaderVO.getList().get(3).getType() == 4) {
                    // Slots 3 and 4 are optional. The size checks in these conditions let a
                    // three-period list count without an index error.
                    extraTime2Size = revHeaderVO.getList().get(3).getList().size();
                }
                /* PENALTY */
                if (revHeaderVO.getList().size() > 4 && revHeaderVO.getList().get(4).getList() != null && revHeaderVO.getList().get(4).getType() == 5) {
                    penaltySize = revHeaderVO.getList().get(4).getList().size();
                }

                // Example: slots typed 1 to 5 with 4, 3, 0, 0 and 2 events give 9. A slot whose
                // type does not match its index counts 0, and getItem then skips it.
                size = firstHalfSize + secondHalfSize + extraTime1Size + extraTime2Size + penaltySize;
            }

        } catch (Exception e) {

        }

        return size;
    }

    /**
     * Only one type is ever returned, so onCreateViewHolder always takes its inflate branch for
     * this adapter's rows.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_RESULT;
    }

    /**
     * Position 0 is the latest event, so it gets the top end cap. The last position is the
     * earliest event, so it gets the bottom cap and the kick-off panel. Event codes choose the
     * panel: 3, 4 or 5 for cards, 8 for substitutions, and 1, 2, 6 or 7 for goal-style events.
     * Every field below calls getItem again for the same position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RevResultHolder) {
            RevResultHolder viewHolder = (RevResultHolder) holder;
            int event_type = getItem(position).getEvent_type();

            if (position == 0) {
                viewHolder.ivCircleTop.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCircleTop.setVisibility(View.GONE);
            }

            // Calling getItemCount here also recounts the periods before the getItem calls that
            // follow.
            if (position == (getItemCount() - 1)) {
                viewHolder.ivCircleBottom.setVisibility(View.VISIBLE);
                viewHolder.panelKickOff.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCircleBottom.setVisibility(View.GONE);
                viewHolder.panelKickOff.setVisibility(View.GONE);
            }

            /* YELLOW CARD & RED CARD & BOTH CARD */
            if (event_type == 3 || event_type == 4 || event_type == 5) {

                // Each branch shows one panel and hides the other two, because holders are
                // recycled from rows of other event types.
                viewHolder.panelCard.setVisibility(View.VISIBLE);
                viewHolder.panelSubs.setVisibility(View.GONE);
                viewHolder.panelGoal.setVisibility(View.GONE);

                viewHolder.tvCircleTimeCard.setText(getItem(position).getEvent_date() + "");

                // An empty home player marks the card as the away side's. Otherwise it is drawn on
                // the home side, whatever the away field holds.
                if (StringUtils.isEmpty(getItem(position).getPlayer_home())) {
                    viewHolder.ivTriangleHomeCard.setVisibility(View.GONE);
                    viewHolder.ivTriangleAwayCard.setVisibility(View.VISIBLE);
                    viewHolder.panelHomeCard.setVisibility(View.GONE);
                    viewHolder.panelAwayCard.setVisibility(View.VISIBLE);

                    // Code 3 shows only yellow, 4 only red, and 5 both. Each branch sets both
                    // icons, so a recycled row keeps no icon from an earlier card.
                    if (event_type == 3) {
                        viewHolder.ivYellowAway.setVisibility(View.VISIBLE);
                        viewHolder.ivRedAway.setVisibility(View.GONE);
                    } else if (event_type == 4) {
                        viewHolder.ivYellowAway.setVisibility(View.GONE);
                        viewHolder.ivRedAway.setVisibility(View.VISIBLE);
                    } else if (event_type == 5) {
                        viewHolder.ivYellowAway.setVisibility(View.VISIBLE);
                        viewHolder.ivRedAway.setVisibility(View.VISIBLE);
                    }

                    viewHolder.tvAwayCard.setText(getItem(position).getPlayer_away());

                } else {
                    viewHolder.ivTriangleHomeCard.setVisibility(View.VISIBLE);
                    viewHolder.ivTriangleAwayCard.setVisibility(View.GONE);
                    viewHolder.panelHomeCard.setVisibility(View.VISIBLE);
                    viewHolder.panelAwayCard.setVisibility(View.GONE);

                    if (event_type == 3) {
                        viewHolder.ivYellowHome.setVisibility(View.VISIBLE);
                        viewHolder.ivRedHome.setVisibility(View.GONE);
                    } else if (event_type == 4) {
                        viewHolder.ivYellowHome.setVisibility(View.GONE);
                        viewHolder.ivRedHome.setVisibility(View.VISIBLE);
                    } else if (event_type == 5) {
                        viewHolder.ivYellowHome.setVisibility(View.VISIBLE);
                        viewHolder.ivRedHome.setVisibility(View.VISIBLE);
                    }

                    viewHolder.tvHomeCard.setText(getItem(position).getPlayer_home());

                }

            }
                        /* SUBSTITUTES */
            else if (event_type == 8) {
                viewHolder.panelCard.setVisibility(View.GONE);
                viewHolder.panelSubs.setVisibility(View.VISIBLE);
                viewHolder.panelGoal.setVisibility(View.GONE);

                viewHolder.tvCircleTimeSubs.setText(getItem(position).getEvent_date() + "");
                // There are three cases. Away only when the home name is empty, home only when the
                // away name is empty, and both sides when both names are set. In each case the
                // _sub field fills the In view and the plain player field fills the Out view.
                if (StringUtils.isEmpty(getItem(position).getPlayer_home())) {
                    viewHolder.ivTriangleHomeSubs.setVisibility(View.GONE);
                    viewHolder.ivTriangleAwaySubs.setVisibility(View.VISIBLE);
                    viewHolder.panelHomeSubs.setVisibility(View.GONE);
                    viewHolder.panelAwaySubs.setVisibility(View.VISIBLE);

                    viewHolder.tvAwaySubsIn.setText(getItem(position).getPlayer_away_sub());
                    viewHolder.tvAwaySubsOut.setText(getItem(position).getPlayer_away());

                } else if (StringUtils.isEmpty(getItem(position).getPlayer_away())) {
                    viewHolder.ivTriangleHomeSubs.setVisibility(View.VISIBLE);
                    viewHolder.ivTriangleAwaySubs.setVisibility(View.GONE);
                    viewHolder.panelHomeSubs.setVisibility(View.VISIBLE);
                    viewHolder.panelAwaySubs.setVisibility(View.GONE);

                    viewHolder.tvHomeSubsIn.setText(getItem(position).getPlayer_home_sub());
                    viewHolder.tvHomeSubsOut.setText(getItem(position).getPlayer_home());

                } else {
                    viewHolder.ivTriangleHomeSubs.setVisibility(View.VISIBLE);
                    viewHolder.ivTriangleAwaySubs.setVisibility(View.VISIBLE);
                    viewHolder.panelHomeSubs.setVisibility(View.VISIBLE);
                    viewHolder.panelAwaySubs.setVisibility(View.VISIBLE);

                    viewHolder.tvHomeSubsIn.setText(getItem(position).getPlayer_home_sub());
                    viewHolder.tvHomeSubsOut.setText(getItem(position).getPlayer_home());

                    viewHolder.tvAwaySubsIn.setText(getItem(position).getPlayer_away_sub());
                    viewHolder.tvAwaySubsOut.setText(getItem(position).getPlayer_away());
                }

            }
                        /* GOAL , PENALTY , MISSED PENALTY , OG */
            else if (event_type == 1 || event_type == 2 || event_type == 6 || event_type == 7) {
                viewHolder.panelCard.setVisibility(View.GONE);
                viewHolder.panelSubs.setVisibility(View.GONE);
                viewHolder.panelGoal.setVisibility(View.VISIBLE);

                viewHolder.tvCircleTimeGoal.setText(getItem(position).getEvent_date() + "");

                // The side is chosen as for cards, but the home branch also needs the away name
                // empty. When both names are set, neither goal panel's visibility is changed here.
                if (StringUtils.isEmpty(getItem(position).getPlayer_home())) {
                    viewHolder.panelHomeGoal.setVisibility(View.GONE);
                    viewHolder.panelAwayGoal.setVisibility(View.VISIBLE);
                    viewHolder.tvAwayGoal.setText(getItem(position).getPlayer_away());

                } else if (StringUtils.isEmpty(getItem(position).getPlayer_away())) {
                    viewHolder.panelHomeGoal.setVisibility(View.VISIBLE);
                    viewHolder.panelAwayGoal.setVisibility(View.GONE);
                    viewHolder.tvHomeGoal.setText(getItem(position).getPlayer_home());
                }

                // Codes 6, 7 and 2 add a status tag beside the player, and code 1 hides both tags.
                // The tag's side follows only whether the home name is empty, unlike the panel
                // choice above.
                if (event_type == 6 || event_type == 7 || event_type == 2) {
                    if (StringUtils.isEmpty(getItem(position).getPlayer_home())) {
                        viewHolder.tvHomeStatusGoal.setVisibility(View.GONE);
                        viewHolder.tvAwayStatusGoal.setVisibility(View.VISIBLE);

                        String status = "";
                        if (event_type == 6) {
                            status = "[PEN]";
                        } else if (event_type == 7) {
                            status = "[MP]";
                        } else if (event_type == 2) {
                            status = "[OG]";
                        }
                        viewHolder.tvAwayStatusGoal.setText(status);
                    } else {
                        viewHolder.tvHomeStatusGoal.setVisibility(View.VISIBLE);
                        viewHolder.tvAwayStatusGoal.setVisibility(View.GONE);

                        String status = "";
                        if (event_type == 6) {
                            status = "[PEN]";
                        } else if (event_type == 7) {
                            status = "[MP]";
                        } else if (event_type == 2) {
                            status = "[OG]";
                        }
                        viewHolder.tvHomeStatusGoal.setText(status);
                    }
                } else {
                    viewHolder.tvHomeStatusGoal.setVisibility(View.GONE);
                    viewHolder.tvAwayStatusGoal.setVisibility(View.GONE);
                }

                // Both scores come from this event's own fields and are drawn for all four
                // goal-style codes.
                viewHolder.tvHomeScore.setText(getItem(position).getHome_score() + "");
                viewHolder.tvAwayScore.setText(getItem(position).getAway_score() + "");

            }

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any other view type gets null, though getItemViewType never produces one.
        if (viewType == TYPE_RESULT) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_detail_match_rev, parent, false);
            return new RevResultHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Looks up every view of row_detail_match_rev once, so binding only sets visibility and text.
     */
    class RevResultHolder extends RecyclerView.ViewHolder {

        int holderId = 1;
        View vDivider;
        ImageView ivCircleTop, ivCircleBottom;
        RelativeLayout panelKickOff, panelGoal, panelCard, panelSubs;
        LinearLayout panelHomeGoal, panelAwayGoal;
        TextView tvCircleTimeGoal, tvHomeScore, tvAwayScore, tvHomeGoal, tvAwayGoal, tvHomeStatusGoal, tvAwayStatusGoal;
        LinearLayout panelHomeCard, panelAwayCard;
        ImageView ivYellowHome, ivRedHome, ivYellowAway, ivRedAway;
        TextView tvHomeCard, tvAwayCard, tvCircleTimeCard;
        ImageView ivTriangleHomeCard, ivTriangleAwayCard;
        LinearLayout panelHomeSubs, panelAwaySubs;
        TextView tvHomeSubsOut, tvHomeSubsIn, tvAwaySubsOut, tvAwaySubsIn, tvCircleTimeSubs;
        ImageView ivTriangleHomeSubs, ivTriangleAwaySubs;

        public RevResultHolder(View view) {
            super(view);
            vDivider = view.findViewById(R.id.vDivider);
            ivCircleTop = view.findViewById(R.id.ivCircleTop);
            ivCircleBottom = view.findViewById(R.id.ivCircleBottom);
            panelKickOff = view.findViewById(R.id.panelKickOff);
            panelGoal = view.findViewById(R.id.panelGoal);
            panelCard = view.findViewById(R.id.panelCard);
            panelSubs = view.findViewById(R.id.panelSubs);

            panelHomeGoal = view.findViewById(R.id.panelHomeGoal);
            panelAwayGoal = view.findViewById(R.id.panelAwayGoal);
            tvCircleTimeGoal = view.findViewById(R.id.tvCircleTimeGoal);
            tvHomeScore = view.findViewById(R.id.tvHomeScore);
            tvAwayScore = view.findViewById(R.id.tvAwayScore);
            tvHomeGoal = view.findViewById(R.id.tvHomeGoal);
            tvAwayGoal = view.findViewById(R.id.tvAwayGoal);
            tvHomeStatusGoal = view.findViewById(R.id.tvHomeStatusGoal);
            tvAwayStatusGoal = view.findViewById(R.id.tvAwayStatusGoal);

            panelHomeCard = view.findViewById(R.id.panelHomeCard);
            panelAwayCard = view.findViewById(R.id.panelAwayCard);
            ivYellowHome = view.findViewById(R.id.ivYellowHome);
            ivRedHome = view.findViewById(R.id.ivRedHome);
            ivYellowAway = view.findViewById(R.id.ivYellowAway);
            ivRedAway = view.findViewById(R.id.ivRedAway);
            tvHomeCard = view.findViewById(R.id.tvHomeCard);
            tvAwayCard = view.findViewById(R.id.tvAwayCard);
            tvCircleTimeCard = view.findViewById(R.id.tvCircleTimeCard);
            ivTriangleHomeCard = view.findViewById(R.id.ivTriangleHomeCard);
            ivTriangleAwayCard = view.findViewById(R.id.ivTriangleAwayCard);

            panelHomeSubs = view.findViewById(R.id.panelHomeSubs);
            panelAwaySubs = view.findViewById(R.id.panelAwaySubs);
            tvHomeSubsOut = view.findViewById(R.id.tvHomeSubsOut);
            tvHomeSubsIn = view.findViewById(R.id.tvHomeSubsIn);
            tvAwaySubsOut = view.findViewById(R.id.tvAwaySubsOut);
            tvAwaySubsIn = view.findViewById(R.id.tvAwaySubsIn);
            tvCircleTimeSubs = view.findViewById(R.id.tvCircleTimeSubs);
            ivTriangleHomeSubs = view.findViewById(R.id.ivTriangleHomeSubs);
            ivTriangleAwaySubs = view.findViewById(R.id.ivTriangleAwaySubs);
        }

    }

    /**
     * The counts are not recomputed here. The next getItemCount call recounts them, and until then
     * getItem would resolve positions against the old counts with the new header.
     */
    public void setResultData(RevResultHeaderVO mRevHeaderVO) {
        this.revHeaderVO = mRevHeaderVO;
        notifyDataSetChanged();
    }

}
