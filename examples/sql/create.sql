create table T_CLIENT (CLIENT_ID int primary key, CLIENT_NAME varchar(40));
create table T_PURCHASE (PURCHASE_ID int primary key, CLIENT_ID int references T_CLIENT, QTY int);
