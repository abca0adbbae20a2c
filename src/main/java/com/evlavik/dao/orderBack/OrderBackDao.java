/*
 * Reads members' reward and withdrawal records and stores withdrawal requests through MyBatis
 * mappers. queryList and queryByList turn a null result into an empty list, and queryByList
 * converts the page with SysCode.getPager. queryWindrayMoney derives the amount still available as
 * total minus withdrawn. insert writes a withdrawal record and a matching ledger row in one
 * session and commits both or neither. Each method opens its own session and closes it in finally,
 * and failures become a ServiceException with CONNECT_DB_FAIL.
 */
package com.evlavik.dao.orderBack;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.orderBack.OrderBackMemberListMapper;
import com.evlavik.data.orderBackQueue.OrderBackQueueMapper;
import com.evlavik.data.orderToMoney.OrderToMoneyMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.db.OrderToMoneyModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.consume.RewardListRequestParam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class OrderBackDao {

    public static List<OrderBackQueueModel> queryList(OrderBackQueueModel param) throws ServiceException {
        SqlSession session = null;
        try {
            session=SqlSessionUtil.getSessionFactory().openSession();
            OrderBackQueueMapper mapper = session.getMapper(OrderBackQueueMapper.class);
            List<OrderBackQueueModel> record = mapper.queryList(param);
            // A null result becomes a new empty list, so callers can iterate without a null check.
            return record==null?new ArrayList<>():record;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
    public static List<OrderBackMemberListModel> queryByList(RewardListRequestParam param) throws ServiceException {
		SqlSession session = null;
		try {
			// Overwrites the page on the caller's pagination object with what SysCode.getPager
			// returns, so the param is changed in place.
			param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(), param.getPagination().getRows()));
			session=SqlSessionUtil.getSessionFactory().openSession();
			OrderBackMemberListMapper mapper = session.getMapper(OrderBackMemberListMapper.class);
			List<OrderBackMemberListModel> record = mapper.queryByList(param);
			return  record==null?new ArrayList<>():record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
	public static int queryByCount(RewardListRequestParam param) throws ServiceException {
		SqlSession session = null;
		try {
			session=SqlSessionUtil.getSessionFactory().openSession();
			OrderBackMemberListMapper mapper = session.getMapper(OrderBackMemberListMapper.class);
			// Uses the same param as queryByList, but without page conversion.
			int record = mapper.queryByCount(param);
			return  record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
    public static Double queryWindrayMoney(String memberId) throws ServiceException {
        SqlSession session = null;
        // Starting at 0.0 means a member with no matching row gets 0.0, not null.
        Double money=0.;
        try {
            session=SqlSessionUtil.getSessionFactory().openSession();
            OrderBackMemberListMapper mapper = session.getMapper(OrderBackMemberListMapper.class);
            OrderBackMemberListModel m = mapper.queryWindrayMoney(memberId);
            if(m!=null) {
                // Each figure passes through Constant.formatDouble2Num before the subtraction; for
                // example, total 120 and withdrawn 45 give 75. The difference itself is not
                // formatted again.
                Double total = Constant.formatDouble2Num(m.getTotalMoney());
                Double withdrawMoney = Constant.formatDouble2Num(m.getWithdrawMoney());
                money = total - withdrawMoney;
            }
            return  money;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
	/**
	 * Returns 1 only after both rows are committed, and throws otherwise.
	 */
	public static int insert(OrderToMoneyModel model) throws ServiceException {
		SqlSession session = null;
		ServiceException se=null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			OrderToMoneyMapper mapper = session.getMapper(OrderToMoneyMapper.class);
			OrderBackMemberListMapper backMemberMapper = session.getMapper(OrderBackMemberListMapper.class);
			if (mapper.add(model)<1){
				se=new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw se;
			}
			OrderBackMemberListModel backModel=new OrderBackMemberListModel();
			backModel.setId(UUID.randomUUID().toString());
			// The ledger row copies the withdrawal's member and money, sets objid to model.getId()
			// and sets objtype to the WITHDRAW_APPLY key, which ties the two rows together.
			backModel.setBack_date(DateUtil.getNowPlusTime());
			backModel.setMember_id(model.getMember_id());
			backModel.setBack_money(model.getMoney());
			backModel.setInfo("提现");
			backModel.setType("2");
			backModel.setObjid(model.getId());
			backModel.setObjtype(OrderBackMemberListModel.ObjType.WITHDRAW_APPLY.getKey()+"");
            // Both inserts share one session, so a failure here is rolled back in the catch
            // together with the withdrawal record already added.
            if (backMemberMapper.add(backModel)<1){
                se=new ServiceException(AppErrorCode.CONNECT_DB_FAIL,AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                throw se;
            }
            session.commit(true);
			return 1;
		} catch (Exception e) {
			if(session!=null){
				// rollback(true) forces the rollback whichever step failed, so no half-written
				// withdrawal stays behind.
				session.rollback(true);
			}
			// An error raised on purpose is rethrown as the same object. Other exceptions keep
			// only their message, while the query methods pass the full stack trace.
			if (se!=null){
				throw se;
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

}
